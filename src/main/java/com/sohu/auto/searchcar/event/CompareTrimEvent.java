package com.sohu.auto.searchcar.event;

import com.sohu.auto.searchcar.entity.CarCompareTrimItem;

/**
 * "Add to compare" was tapped in a trim list: with trimItem empty only the compare list is synced; with refresh true the current page must refresh its selection state
 */
public class CompareTrimEvent {
    public CarCompareTrimItem trimItem;
    public boolean refresh;

    public CompareTrimEvent(CarCompareTrimItem trimItem, boolean refresh) {
        this.trimItem = trimItem;
        this.refresh = refresh;
    }
}
