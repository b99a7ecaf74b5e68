package com.sohu.auto.searchcar.entity.grand;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.List;

public class CarSummaryModel extends BaseEntity {
    /**
     * priceReduction is a double here. AllCarModel.CarModelInfo holds it as a String under
     * price_reduction.
     */
    @c_2(a = "priceReduction")
    public double priceReduction;

    @c_2(a = "id")
    public int id;
    @c_2(a = "picFocus")
    public String picFocusUrl;
    @c_2(a = "pubName")
    public String productPlace;
    @c_2(a = "nameZh")
    public String name;
    @c_2(a = "countPics")
    public int picCount;
    /**
     * displacement is a list of strings under engineOrDistance, so each entry stays text.
     */
    @c_2(a = "engineOrDistance")
    public List<String> displacement;
    @c_2(a = "carStructure")
    public String carStructure;
    @c_2(a = "bodyMode")
    public int bodyMode;
    @c_2(a = "bodyModeName")
    public String bodyModeName;
    @c_2(a = "carSize")
    public int carSize;
    @c_2(a = "carSizeName")
    public String carSizeName;
    /**
     * There are two price pairs, all BigDecimal and null when unset. minDprice/maxDprice go to the
     * Local fields and minPriceGuide/maxPriceGuide to the guide fields.
     */
    @c_2(a = "maxDprice")
    public BigDecimal maxPriceLocal;
    @c_2(a = "minDprice")
    public BigDecimal minPriceLocal;
    @c_2(a = "minPriceGuide")
    public BigDecimal minGuidePrice;
    @c_2(a = "maxPriceGuide")
    public BigDecimal maxGuidePrice;
    /**
     * brandId and rootBrandId are primitive ints and stay 0 when unset. vrId is a Long and stays
     * null.
     */
    @c_2(a = "brandId")
    public int brandId;
    @c_2(a = "brandNameZh")
    public String brandName;
    @c_2(a = "rootBrandId")
    public int rootBrandId;
    @c_2(a = "rootBrandNameZh")
    public String rootBrandName;
    @c_2(a = "lastMonthSales")
    public int lastMonthSales;
    @c_2(a = "lastMonthName")
    public int lastMonthName;
    @c_2(a = "outsidePicList")
    public List<FocusPicture> focusPics;
    @c_2(a = "salesRank")
    public String salesRank;
    @c_2(a = "salesCount")
    public int salesCount;
    @c_2(a = "onSalesCount")
    public int onSalesCount;
    @c_2(a = "vrId")
    public Long vrId;

    @c_2(a = "nationName")
    public String nation;
    @c_2(a = "fuelType")
    public String fuelType;

    @c_2(a = "modelVideo")
    public ModelVideo video;

    /**
     * No field in ModelVideo carries an annotation, so each Java field name is its only name.
     */
    public class ModelVideo extends BaseEntity {
        // ID
        public long id;
        // modelId
        public long modelId;
        // 分类id
        public long firstCategoryCode;
        // 分类名称
        public String field;
        // 二级分类id
        public long secondCategoryCode;
        // 属性Code
        public long propertyCode;
        // video名称
        public String name;
        // 描述
        public String brief;
        // 封面url
        public String coverUrl;
        // url
        public String videoUrl;
        // 来源
        public int origin;
        // ChannelCode
        public long channelCode;
        // 作者
        public String author;
        // bid
        public long bid;
        // 播放次数
        public long playCount;
        // 持续时间
        public long duration;
        // 状态
        public int status;
    }

    /**
     * Only some FocusPicture fields carry an annotation. Several differ from their annotated
     * names, for example name from picName, category from flagType and viewPlace from flagView.
     */
    public class FocusPicture extends BaseEntity {
        // ID
        @c_2(a = "id")
        public long id;
        // 图片名称
        @c_2(a = "picName")
        public String name;
        // 分类ID
        @c_2(a = "flagType")
        public int category;
        // 分类名称
        @c_2(a = "flagTypeName")
        public String categoryName;
        // thumbnail
        public String thumbnail;
        // medium
        public String medium;
        // origin
        public String origin;
        // modelId
        public int modelId;
        // trimId
        public int trimId;
        // colorId
        public int colorId;
        // brandId
        public int brandId;
        // flagView
        @c_2(a = "flagView")
        public long viewPlace;
        // flagViewName
        @c_2(a = "flagViewName")
        public String viewPlaceName;
        // 底价格
        @c_2(a = "minDprice")
        public BigDecimal minPriceLocal;
    }
}
