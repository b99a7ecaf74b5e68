package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.ArrayList;

/**
 * One user review. Each float field is the user's score for an aspect, for example dongli or
 * kongjian. The matching String field holds the written text for that aspect, for example power or
 * space. buyYear and buyMonth together give the purchase date. price is the bare-car price.
 */
public class CarModelEvalBean extends BaseEntity {
    public  int id;
    public  int modelId;
    public  float avgScore;
    public  float dongli;//动力  使用者对动力的评分
    public  float kongjian;//空间  使用者对空间的评分
    public String fuelcost;//油耗  使用者油耗
    public  float neishi;//内饰   使用者对内饰的评分
    public  float shushi;//	舒适    使用者对舒适的评分
    public String buyPlace;//	购车地点    使用者的购车地点
    public  float fuel;//油耗   使用者对油耗的评分，
    public String satisfy;//	使用感受-满意的地方    总评论区块的满意
    public String outside;//使用感受-外观    总评论区块的外观
    public String inside;//	使用感受-内饰    总评论区块的内饰,
    public String dissatisfy;//使用感受-不满意的地方    总评论区块的不满意
    public String power;//使用感受-动力    总评论区块的动力,
    public String cost_performance; //使用感受-性价比    总评论区块的性价比
    public String comfort;//使用感受-舒适度    总评论区块的舒适度
    public String oprate;//使用感受-操控    总评论区块的操控
    public String others;//使用感受-其他意见    总评论区块的其他意见
    public String space;//使用感受-空间    总评论区块的空间
    public String buyAim;//购买用途    使用者购买用途
    public  float waiguan;//外观  使用者对外观的评分
    public String pubTime;//发布时间    评论创建时间
    public  float xingjia;//性价比  使用者对性价比的评分,
    public String distance;//公里数    使用者公里数
    public String carName;//评论车型全称    使用者所选车型的全称
    public  int buyYear;//购车时间（年）    使用者购车时间（年）
    public ArrayList<String> carPhotoList;
    public  int buyMonth;
    public  float youhao;//油耗  使用者对油耗的评分
    public float caokong;//操控  使用者对操控的评分
    public  float fuwu;//服务  使用者对服务的评分
    public String service;//服务  使用者服务
    public  int trimId;//车型id,
    public EvalPublisher user;
    public  float price;//	裸车价    使用者裸车价
    public String modelNameZh;//车型名称   使用者评论的车型名称,
    public  int flagStatus;
}
