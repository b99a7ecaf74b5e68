/*
 * Summary of one car model read from JSON: identity, brand and root brand, body and size codes
 * with their names, dealer and guide price ranges, sales figures, focus pictures and an optional
 * video. Prices are BigDecimal and stay null when missing, while the primitive counters and codes
 * fall back to 0. FocusPicture carries its own picture URLs and view flags, and ModelVideo carries
 * video metadata.
 */
package com.sohu.auto.searchcar.entity.grand;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.List;

public class CarSummaryModel extends BaseEntity {
    /**
     * This is a primitive double, so an absent priceReduction reads as 0.0; AllCarModel keeps its
     * reduction as a string instead.
     */
    @SerializedName("priceReduction")
    public double priceReduction;

    @SerializedName("id")
    public int id;
    @SerializedName("picFocus")
    public String picFocusUrl;
    @SerializedName("pubName")
    public String productPlace;
    @SerializedName("nameZh")
    public String name;
    @SerializedName("countPics")
    public int picCount;
    @SerializedName("engineOrDistance")
    public List<String> displacement;
    @SerializedName("carStructure")
    public String carStructure;
    /**
     * bodyMode and carSize are numeric codes, each paired with a display name in the field that
     * follows it.
     */
    @SerializedName("bodyMode")
    public int bodyMode;
    @SerializedName("bodyModeName")
    public String bodyModeName;
    @SerializedName("carSize")
    public int carSize;
    @SerializedName("carSizeName")
    public String carSizeName;
    /**
     * Dealer price range; the guide range is in the next two fields.
     */
    @SerializedName("maxDprice")
    public BigDecimal maxPriceLocal;
    @SerializedName("minDprice")
    public BigDecimal minPriceLocal;
    @SerializedName("minPriceGuide")
    public BigDecimal minGuidePrice;
    @SerializedName("maxPriceGuide")
    public BigDecimal maxGuidePrice;
    @SerializedName("brandId")
    public int brandId;
    @SerializedName("brandNameZh")
    public String brandName;
    @SerializedName("rootBrandId")
    public int rootBrandId;
    @SerializedName("rootBrandNameZh")
    public String rootBrandName;
    @SerializedName("lastMonthSales")
    public int lastMonthSales;
    @SerializedName("lastMonthName")
    public int lastMonthName;
    /**
     * Filled from the outsidePicList key, with one FocusPicture per entry.
     */
    @SerializedName("outsidePicList")
    public List<FocusPicture> focusPics;
    /**
     * The rank is kept as a string, unlike the numeric salesCount and onSalesCount.
     */
    @SerializedName("salesRank")
    public String salesRank;
    @SerializedName("salesCount")
    public int salesCount;
    @SerializedName("onSalesCount")
    public int onSalesCount;
    /**
     * This is a nullable Long, so a response without vrId leaves it null.
     */
    @SerializedName("vrId")
    public Long vrId;

    @SerializedName("nationName")
    public String nation;
    @SerializedName("fuelType")
    public String fuelType;

    /**
     * Stays null when the response has no modelVideo object.
     */
    @SerializedName("modelVideo")
    public ModelVideo video;

    /**
     * Video metadata for a model. No field here has a SerializedName, and the inline comments give
     * each field's role.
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
     * One focus picture with thumbnail, medium and original URLs. Only some fields carry
     * SerializedName, and view and price fields are renamed from flagView, flagViewName and
     * minDprice.
     */
    public class FocusPicture extends BaseEntity {
        // ID
        @SerializedName("id")
        public long id;
        // 图片名称
        @SerializedName("picName")
        public String name;
        // 分类ID
        @SerializedName("flagType")
        public int category;
        // 分类名称
        @SerializedName("flagTypeName")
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
        @SerializedName("flagView")
        public long viewPlace;
        // flagViewName
        @SerializedName("flagViewName")
        public String viewPlaceName;
        // 底价格
        @SerializedName("minDprice")
        public BigDecimal minPriceLocal;
    }
}
