/*
 * A single model evaluation with its scores and text answers, marked @Parcel so that
 * CarModelPraisedetailBean$$Parcelable can carry it in a Parcel.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import android.support.annotation.Nullable;

import com.sohu.auto.sohuauto.base.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class CarModelPraisedetailBean extends BaseEntity {
    public String id;
    public float avgScore;
    public String carName;
    public int modelId;
    public int trimId;
    @Nullable
    public String price;
    public String space;
    public String service;
    public String oprate;
    public String comfort;
    public String inside;
    public String outside;
    public String distance;
    public String fuelcost;
    public String fuel;
    public String satisfy;
    public String others;
    public String cost_performance;
    public String power;
    public String dissatisfy;
    public int flagStatus;
    public int status;
}
