/*
 * Trim choice with a long id, a name and a public selection flag, all set at construction.
 */
package com.sohu.auto.searchcar.entity;

public class CarTrimmItem {
    public long trimmId;
    public String trimmName;
    public boolean isSelect;

    public CarTrimmItem(long trimmId, String trimmName, boolean isSelect) {
        this.trimmId = trimmId;
        this.trimmName = trimmName;
        this.isSelect = isSelect;
    }
}
