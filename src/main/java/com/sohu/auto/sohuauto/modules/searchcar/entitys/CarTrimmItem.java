/*
 * Flat record for one trim row, holding an id, name, URL, year, status code and selection flag,
 * all assigned at once by the constructor.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

public class CarTrimmItem {
    public long trimmId;
    public String trimmName;
    public String trimmUrl;
    public int year;
    public int trimStatus;
    /**
     * A public mutable flag, so callers can toggle selection without building a new item.
     */
    public boolean isSelect;

    public CarTrimmItem(long trimmId, String trimmName, String trimmUrl, int year, int trimStatus, boolean isSelect) {
        this.trimmId = trimmId;
        this.trimmName = trimmName;
        this.trimmUrl = trimmUrl;
        this.year = year;
        this.trimStatus = trimStatus;
        this.isSelect = isSelect;
    }
}
