/*
 * Rating summary for a model: one float score per aspect plus an overall average, an evaluation
 * count, and min/max ranges for price and fuel cost.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

public class CarModelPraiseBean extends BaseEntity {
    public int id;
    public String modelId;
    public float fuwu;
    public float waiguan;
    public float kongjian;
    public float dongli;
    public float youhao;
    public float caokong;
    public float xingjia;
    public float shushi;
    public float neishi;
    public int totalEval;
    public float avgScore;
    public int price_min;
    public int price_max;
    public float fuelcost_min;
    public float fuelcost_max;
}
