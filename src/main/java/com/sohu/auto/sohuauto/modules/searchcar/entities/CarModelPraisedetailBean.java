/*
 * Holds a record of public string, int and float fields. CarModelPraisedetailBean$$Parcelable
 * carries it through a parcel by copying each of these fields by hand.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import android.support.annotation.Nullable;

import com.sohu.auto.sohuauto.entities.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class CarModelPraisedetailBean extends BaseEntity {
    public String distance;
    public int modelId;
    public String carName;


    public String comfort;  //舒适性
    public String service;
    public String oprate;
    public String cost_performance;
    public String fuel;
    public String power;
    public String space;

    public String inside;

    public String others;
    public String outside;
    public String fuelcost;

    public String id;


    public String satisfy;
    public String dissatisfy;
    public int trimId;
    public float avgScore;
    /**
     * Price may be null. The wrapper writes it with writeString, which carries null through a
     * parcel.
     */
    @Nullable
    public String price;
    public int status;

    public int flagStatus;
}
