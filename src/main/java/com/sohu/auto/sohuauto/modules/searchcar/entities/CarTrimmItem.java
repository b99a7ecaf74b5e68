/*
 * Holds one selectable trim entry: id, name, URL, year, status and an isSelect flag.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

/**
 * 车型条目
 */
public class CarTrimmItem {
    public long trimmId;
    public String trimmName;
    public String trimmUrl;
    public boolean isSelect;
    public int year;
    public int trimStatus;

    /**
     * isSelect is the last constructor parameter even though it is declared fourth, so callers
     * pass year and trimStatus before it.
     */
    public CarTrimmItem(long trimmId, String trimmName, String trimmUrl, int year, int trimStatus, boolean isSelect) {
        super();
        this.trimmId = trimmId;
        this.trimmName = trimmName;
        this.trimmUrl = trimmUrl;
        this.isSelect = isSelect;
        this.year = year;
        this.trimStatus = trimStatus;
    }
}
