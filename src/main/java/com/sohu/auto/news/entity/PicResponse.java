/*
 * Gson-mapped response that holds a status code and a list of home picture tab models, both
 * private and read only through getters.
 */
package com.sohu.auto.news.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;
import com.sohu.auto.news.entity.home.HomePicTabModel;

import java.util.List;

/**
 * 图库图集列表; code 为 0 表示成功
 */
public class PicResponse extends BaseEntity {

    @SerializedName("code")
    private int code;

    /**
     * Stays null when the JSON has no result, and getResult returns it as is.
     */
    @SerializedName("result")
    private List<HomePicTabModel> result;

    public int getCode() {
        return code;
    }

    public List<HomePicTabModel> getResult() {
        return result;
    }
}
