/*
 * Holds the data for one saved car model: boxed ids and the car details as a SearchByCondition
 * object. It has only getters and setters, with no checks.
 */
package com.sohu.auto.sohuauto.database.entities;

import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByCondition;

/**
 * A favourite car model.
 */
public class CarCollection {

    /**
     * Boxed types let every field be null, for example an id not assigned yet.
     */
    Long collectionId;
    Integer userId;
    Integer carId;
    SearchByCondition car;

    public CarCollection() {
    }

    /**
     * Assigns all four fields as given, without validation.
     */
    public CarCollection(Long collectionId, Integer userId, Integer carId, SearchByCondition car) {
        this.collectionId = collectionId;
        this.userId = userId;
        this.carId = carId;
        this.car = car;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getCarId() {
        return carId;
    }

    public void setCarId(Integer carId) {
        this.carId = carId;
    }

    public SearchByCondition getCar() {
        return car;
    }

    public void setCar(SearchByCondition car) {
        this.car = car;
    }


}
