/*
 * Gson model of one page of recommended feed items plus the cursor string to send when asking for
 * the next page.
 */
package com.sohu.auto.news.entity.home;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * 推荐列表的一页; pindex 为下一次请求的游标
 */
public class HomeRecommendModel extends BaseEntity {

    @SerializedName("pindex")
    private String pindex;

    /**
     * Null when the JSON has no data, so callers must check before iterating.
     */
    @SerializedName("data")
    private List<HomeFeedModel> data;

    public String getPindex() {
        return pindex;
    }

    public List<HomeFeedModel> getData() {
        return data;
    }
}
