/*
 * One search condition made of an integer id and name, content and value strings, all set by the
 * constructor.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

public class SearchByCondition {
    public int id;
    public String name;
    public String content;
    public String value;

    public SearchByCondition(int id, String name, String content, String value) {
        this.id = id;
        this.name = name;
        this.content = content;
        this.value = value;
    }
}
