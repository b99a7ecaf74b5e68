/*
 * Holds one option tied to its condition by conditionId, with its own optionId, a name and whether
 * it is checked.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

public class SearchByConditionOption {

    public int conditionId;
    public int optionId;
    public String name;
    public boolean isCheck;

    public SearchByConditionOption(int conditionId, int optionId, String name, boolean isCheck) {
        this.conditionId = conditionId;
        this.optionId = optionId;
        this.name = name;
        this.isCheck = isCheck;
    }
}
