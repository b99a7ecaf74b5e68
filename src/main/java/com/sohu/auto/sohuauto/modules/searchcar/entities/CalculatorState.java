/*
 * Holds the state of one car cost calculation: the insurance and required cost item lists, the
 * car's original price as a long, and the car name. The getters and setters only store and return
 * the values; until they are set, the lists and the name are null and the price is 0.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.searchcar.entity.CalculatorCostListItem;

import java.util.List;

public class CalculatorState {

    /**
     * Kept as the same list instance it was given, so anyone holding it sees changes made through
     * the getter.
     */
    private List<CalculatorCostListItem> insuranceCostList;

    private List<CalculatorCostListItem> necessaryCostList;
    private long originalPrice;
    /**
     * 车型名
     */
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
