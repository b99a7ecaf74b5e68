/*
 * Gson model that wraps a picture set's list of PicDetailItem under result. getResult returns null
 * when result is missing.
 */
package com.sohu.auto.news.entity.home;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;
import com.sohu.auto.news.entity.PicDetailItem;

import java.util.List;

/**
 * 图集中的图片列表
 */
public class PicDetailResponse extends BaseEntity {

    @SerializedName("result")
    private List<PicDetailItem> result;

    public List<PicDetailItem> getResult() {
        return result;
    }
}
