/*
 * Carries one CarConditionItem together with an isDiy flag as a single event object, with both
 * public fields filled in by the constructor.
 */
package com.sohu.auto.searchcar.event;

import com.sohu.auto.searchcar.entity.CarConditionItem;

public class PriceConditionItemEvent {
    public CarConditionItem item;
    public boolean isDiy;

    public PriceConditionItemEvent(CarConditionItem item, boolean isDiy) {
        this.item = item;
        this.isDiy = isDiy;
    }
}
