/*
 * One user's review of a car model: float scores for each aspect, text comments, purchase details,
 * the publisher and a photo list. Many aspects appear twice, as a float score such as youhao and a
 * text field such as fuelcost. Numeric fields left unset stay 0, and object fields stay null.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

import java.util.ArrayList;

public class CarModelEvalBean extends BaseEntity {
    public float avgScore;

    public int buyMonth;
    public int buyYear;
    public String carName;
    public int flagStatus;

    public float fuel;
    public int id;
    /**
     * Declared as ArrayList rather than List, so code that assigns it must supply that concrete
     * type.
     */
    public ArrayList<String> carPhotoList;
    public String dissatisfy;
    public float shushi;
    public String satisfy;           //满意
    public String comfort;           //舒适

    public String power;

    public String others;            //其他
    public String oprate;            //操控
    public String buyAim;            //购买目的
    public String space;             //空间
    public String service;           //服务
    public String fuelcost;          //油耗
    public String buyPlace;          //购买地点
    public float waiguan;           //外观
    /**
     * Details of the reviewer, held as a nested EvalPublisher object.
     */
    public EvalPublisher user;
    public float dongli;            //动力
    public int modelId;
    public String modelNameZh;
    public String cost_performance;
    public String outside;
    public String inside;
    public String pubTime;
    public float kongjian;
    public float caokong;
    public float xingjia;            //性价比
    public float price;
    public String distance;
    public float youhao;            //油耗
    public float fuwu;              //服务
    public float neishi;
    public int trimId;

}
