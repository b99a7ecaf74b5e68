/*
 * Declares the tag-based car selection requests: a list of tags, and a paged list of cars for one
 * tag. Both replies share the envelope TagSelectedCarResponseJson, whose result field takes the
 * type given by each callback's generic argument. getInstance builds one shared service on first
 * use.
 */
package com.sohu.auto.sohuauto.modules.searchcar.network;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.entities.BaseEntity;
import com.sohu.auto.sohuauto.modules.searchcar.base.BaseNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.modules.searchcar.entities.TagSelectedCarInfo;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public class TagSelectedCarNetwork
{
	/**
	 * Gson fills result according to the T in the callback type; result is marked nullable, so
	 * callers test it before use.
	 */
	public static class TagSelectedCarResponseJson<T> extends BaseEntity
	{
		@SerializedName("code")
		public Integer Code;
		@SerializedName("msg")
		public String Msg;

		/**
		 * 此字段指代多种类型，如：List<TagSelectedCarInfo> or TagSelectedCarsResult or...
		 */
		@SerializedName("result")
		@Nullable
		public T result;
	}

	/**
	 * Page data for getCarsByTagID; the counts arrive as strings and need parsing before any
	 * arithmetic, and lstCars may be null.
	 */
	public static class TagSelectedCarsResult extends BaseEntity
	{
		@SerializedName("itemCount")
		public String ItemCount;
		@SerializedName("pageCount")
		public String PageCount;
		@SerializedName("pageIndex")
		public String PageIndex;
		@SerializedName("items")
		@Nullable
		public List<SearchByConditionCar> lstCars;
	}

	public interface TagSelectedCarService
	{
		@GET("/api/scar/tag/taglist_{size}")
		void getTagSelectedCarTags(@Path("size") int size, Callback<TagSelectedCarResponseJson<List<TagSelectedCarInfo>>> callback);

		/**
		 * Path order is tag, size, page: getCarsByTagID(5, 20, 1) requests modellist_5_20_1.
		 */
		@GET("/api/scar/tag/modellist_{tagId}_{size}_{page}")
		void getCarsByTagID(@Path("tagId") int tagId, @Path("size") int size, @Path("page") int page, Callback<TagSelectedCarResponseJson<TagSelectedCarsResult>> callback);
	}

	private static TagSelectedCarService instance;

	public static synchronized TagSelectedCarService getInstance()
	{
		if (instance == null)
		{
			instance = NetworkUtil.getService(TagSelectedCarService.class, "http://catalog.example/", new BaseNetwork.BaseErrorHandler());
		}
		return instance;
	}

}
