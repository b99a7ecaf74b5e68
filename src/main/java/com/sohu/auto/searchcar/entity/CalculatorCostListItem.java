/*
 * Holds one cost row of a purchase calculator: a title, a changeable subtitle, a checked flag and
 * a cost amount.
 */
package com.sohu.auto.searchcar.entity;

/**
 * One cost of the purchase calculator: changeable items can switch subtitle in the drawer, checked items count toward the total
 */
public class CalculatorCostListItem {
    /**
     * Fixed at construction and has no setter, while subtitle, checked and cost can change later.
     */
    private boolean changeable;
    private String title;
    private String subtitle;
    private boolean checked;
    /**
     * A whole-number amount with no fractional part.
     */
    private long cost;

    public CalculatorCostListItem(boolean changeable, String title, String subtitle, boolean checked, long cost) {
        this.changeable = changeable;
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.cost = cost;
    }

    public boolean isChangeable() {
        return changeable;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setIsChecked(boolean checked) {
        this.checked = checked;
    }

    public long getCost() {
        return cost;
    }

    /**
     * Replaces the amount. No range check is made, so zero or negative values are stored as given.
     */
    public void setCost(long cost) {
        this.cost = cost;
    }
}
