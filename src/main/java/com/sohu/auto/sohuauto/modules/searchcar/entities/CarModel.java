/*
 * Summary of a car model: id, names, brand name, URL and price range, all held as strings.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

public class CarModel {

    public String modelId;

    public String modelName;

    public String brandNameZh;

    public String minPrice;

    public String maxPrice;

    public String rootBrandNameZh;

    public String modelUrl;
}
