package com.sohu.auto.sohuauto.modules.account.entitys;

import com.sohu.auto.searchcar.entity.CalculatorCostListItem;

import java.util.List;

/**
 * Mutable holder for a cost calculator's state: two cost-item lists, a price and a car name. Each
 * field is set and read through its own accessor, with no checks or copying, so callers share the
 * stored list references.
 */
public class CalculatorState {
    private List<CalculatorCostListItem> insuranceCostList;
    private List<CalculatorCostListItem> necessaryCostList;
    /**
     * Stays 0 until setOriginalPrice is called, while the lists and carName stay null.
     */
    private long originalPrice;
    private String carName;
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
