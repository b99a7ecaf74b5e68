/*
 * Rating summary for one model: an int id, a string modelId, float average and per-aspect scores,
 * int price bounds, a review total and float fuel-cost bounds; unset numbers read as zero.
 */
package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

public class CarModelPraiseBean extends BaseEntity {
    public int id;

    public String modelId;//modelId
    public float avgScore;
    public float kongjian;
    public float dongli;
    public float shushi;
    public float neishi;
    public float waiguan;
    public float xingjia;
    public float youhao;
    public float caokong;
    public float fuwu;

    public int price_min;
    public int price_max;
    public int totalEval;
    public float fuelcost_min;
    public float fuelcost_max;
}
