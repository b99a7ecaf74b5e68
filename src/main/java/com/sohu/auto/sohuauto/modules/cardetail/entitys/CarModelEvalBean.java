package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.ArrayList;

public class CarModelEvalBean extends BaseEntity
{
    /**
     * Scores are floats that default to 0, so a zero score looks the same as an unset one.
     */
    public int id;
    public int modelId; //车系id
    public int trimId; //车型id
    public EvalPublisher user; //评论作者实体
    /**
     * The purchase date is split into year and month ints, and both default to 0.
     */
    public int buyYear; //购买时间年
    public int buyMonth; //购买时间月份
    public String buyPlace; //购买地
    public String buyAim; //购车目的
    public String modelNameZh; //车型名称
    public String carName; //车系名称
    public String pubTime; //评论发表时间
    public float waiguan; //外观评分
    public float youhao; //油耗评分
    public float neishi; //内饰评分
    public float shushi; //舒适性评分
    public float xingjia; //性价比评分
    public float price; //支付价格
    public float fuwu; //服务评分
    public float dongli; //动力评分
    public float kongjian; //空间评分
    public float caokong; //操控评分
    public float avgScore; //平均分
    public String space; //空间描述
    public String service; //服务描述
    public String oprate;
    public String comfort; //舒适性描述
    public String cost_performance; //性价比
    public String inside; //内饰描述
    public String outside; //外观描述
    public String distance;
    public String fuelcost;
    public String satisfy;
    public float fuel;
    public String others; //与其他车特点比较
    public int flagStatus; //评论状态
    /**
     * Declared as ArrayList, a concrete mutable type, and null until set.
     */
    public ArrayList<String> carPhotoList; //汽车图片集合
    public String power;
    public String dissatisfy;

}
