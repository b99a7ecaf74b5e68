/*
 * Mutable state holder with private fields behind plain getters and setters: an original price as
 * a long, a car name, and two separate lists of cost items, one for necessary costs and one for
 * insurance. Setters store the list reference they are given, so a caller that keeps and later
 * edits that list changes this state too.
 */
package com.sohu.auto.searchcar.entity;

import java.util.List;

public class CalculatorState {
    private long originalPrice;
    private String carName;
    private List<CalculatorCostListItem> necessaryCostList;
    private List<CalculatorCostListItem> insuranceCostList;

    public List<CalculatorCostListItem> getInsuranceCostList() {
        return insuranceCostList;
    }

    public void setInsuranceCostList(List<CalculatorCostListItem> insuranceCostList) {
        this.insuranceCostList = insuranceCostList;
    }

    public List<CalculatorCostListItem> getNecessaryCostList() {
        return necessaryCostList;
    }

    public void setNecessaryCostList(List<CalculatorCostListItem> necessaryCostList) {
        this.necessaryCostList = necessaryCostList;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }
}
