/*
 * Summed-up review figures for a model: average and per-aspect float scores, the total review
 * count, and minimum and maximum values for price (ints) and fuel cost (floats).
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

public class CarModelPraiseBean extends BaseEntity {
    public int price_min;
    public int totalEval;
    public float waiguan;
    public float kongjian;
    public float xingjia;
    public float avgScore;
    public float fuwu;
    public float youhao;
    public float dongli;
    public float fuelcost_min;
    public float fuelcost_max;
    public String modelId;
    public float caokong;
    public float shushi;
    public int price_max;
    public float neishi;
    public int id;
}
