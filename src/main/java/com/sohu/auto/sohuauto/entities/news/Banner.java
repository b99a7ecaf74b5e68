/*
 * A home carousel entry that holds either a News item or a BannerActivity, chosen by type, plus a
 * city code and a local database key. BannerDao stores it in the BANNER table and writes news and
 * activity as JSON text columns.
 */
package com.sohu.auto.sohuauto.entities.news;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.entities.BaseEntity;

/**
 * Home carousel: type 0 for news, 1 for promotions.
 */
public class Banner extends BaseEntity {

    /**
     * Package-private field that holds the table's _id key. BannerDao sets it from the new row id
     * after an insert.
     */
    Long dbID;
    /**
     * Gson reads and writes this field under the JSON key city_code.
     */
    @SerializedName("city_code")
    Integer cityCode;
    public Integer type;
    public News news;
    public BannerActivity activity;

    public Banner() {
    }

    public Banner(Long dbID, Integer cityCode, Integer type, News news, BannerActivity activity) {
        this.dbID = dbID;
        this.cityCode = cityCode;
        this.type = type;
        this.news = news;
        this.activity = activity;
    }

    public Long getDbID() {
        return dbID;
    }

    public void setDbID(Long dbID) {
        this.dbID = dbID;
    }

    public Integer getCityCode() {
        return cityCode;
    }

    public void setCityCode(Integer cityCode) {
        this.cityCode = cityCode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public BannerActivity getActivity() {
        return activity;
    }

    public void setActivity(BannerActivity activity) {
        this.activity = activity;
    }


}
