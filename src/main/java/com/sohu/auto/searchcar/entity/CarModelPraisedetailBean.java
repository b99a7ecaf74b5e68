/*
 * Parcel-annotated review detail with an id, int model and trim ids, an average score, a status, a
 * flag status and free-text sections, all held as strings. Numbers default to zero and strings to
 * null when the source lacks them.
 */
package com.sohu.auto.searchcar.entity;

import android.support.annotation.Nullable;

import com.sohu.auto.base.entity.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class CarModelPraisedetailBean extends BaseEntity {
    public String id;
    public  int modelId;
    public  float avgScore;
    public String distance; /* 公里数 */
    public int trimId;
    public String carName;
    public  int status;
    /**
     * Carries the Nullable annotation so static checks flag any read of price that skips a null
     * test.
     */
    @Nullable
    public  String price;
    public String outside;
    public String space;
    public String fuel;
    public String satisfy;
    public  int flagStatus;
    public String inside;
    public String dissatisfy;
    public String power;
    public String fuelcost;
    public String cost_performance;
    public String comfort;
    public String oprate;
    public String others;
    public String service;

}
