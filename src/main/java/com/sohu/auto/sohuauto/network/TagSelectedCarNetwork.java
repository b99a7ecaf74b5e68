/*
 * Retrofit client for tag-based car browsing on the car catalog host. One call lists tags, capped
 * by size; the other lists cars under a tag by tagId, size and page, all passed as path values.
 * Both replies use TagSelectedCarResponseJson, whose result holds the payload next to code and
 * msg. The car list payload is TagSelectedCarsResult.
 */
package com.sohu.auto.sohuauto.network;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.base.BaseEntity;
import com.sohu.auto.sohuauto.base.BaseNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.modules.searchcar.entities.TagSelectedCarInfo;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public class TagSelectedCarNetwork {


    private static TagSelectedCarService instance;

    public static synchronized TagSelectedCarService getInstance() {
        if (instance == null) {
            instance = NetworkUtil.getService(TagSelectedCarService.class, "http://carapp.example/", new BaseNetwork.BaseErrorHandler());
        }
        return instance;
    }

    public interface TagSelectedCarService {

        /**
         * 标签选车
         */
        @GET("/api/scar/tag/taglist_{size}")
        void getTagSelectedCarTags(@Path("size") int size,
                                   Callback<TagSelectedCarResponseJson<List<TagSelectedCarInfo>>> callback);

        /**
         * 查询标签车型列表
         */
        @GET("/api/scar/tag/modellist_{tagId}_{size}_{page}")
        void getCarsByTagID(@Path("tagId") int tagId,
                            @Path("size") int size,
                            @Path("page") int page,
                            Callback<TagSelectedCarResponseJson<TagSelectedCarsResult>> callback);


    }


    public static class TagSelectedCarResponseJson<T> extends BaseEntity {

        @Nullable
        @SerializedName("result")
        public T result;

        @SerializedName("code")
        public Integer Code;

        @SerializedName("msg")
        public String Msg;


    }

    public static class TagSelectedCarsResult extends BaseEntity {


        @SerializedName("items")
        @Nullable
        public List<SearchByConditionCar> lstCars;

        /**
         * The paging values arrive as Strings, so callers parse them before doing arithmetic.
         */
        @SerializedName("pageIndex")
        public String PageIndex;

        @SerializedName("itemCount")
        public String ItemCount;

        @SerializedName("pageCount")
        public String PageCount;
    }


}
