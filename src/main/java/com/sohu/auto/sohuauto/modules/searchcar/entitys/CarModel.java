/*
 * Plain model record in which every value, including the id and both prices, is kept as a string.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

public class CarModel {
    public String  modelId;
    public String modelName;
    public String minPrice;
    public String maxPrice;
    public String modelUrl;
    public String brandNameZh;
    public String rootBrandNameZh;
}
