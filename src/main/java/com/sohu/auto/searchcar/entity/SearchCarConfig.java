/*
 * Stores the user's local city code and name in a private SharedPreferences file behind a lazily
 * created singleton. Setters write one key each and commit at once. Getters fall back to
 * CityHelper's current city when nothing has been saved.
 */
package com.sohu.auto.searchcar.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.selectcity.CityHelper;

/**
 * 选车配置，保存本地城市信息
 *
 */
public class SearchCarConfig {
	private static final String SP_NAME = "sp_search_car_config.sp";

	private static final String LOCAL_CITY_CODE = "sp_local_city_code";
	private static final String LOCAL_CITY_NAME = "sp_local_city_name";

	private SearchCarConfig() {
	}

	public static SearchCarConfig getConfig() {
		return InstanceHolder.INSTANCE;
	}

	private SharedPreferences	mPreferences;
	{
		// Instance initializer that runs when the singleton is built, so
		// BaseApplication.getBaseApplication() must return a usable context before the first
		// getConfig call.
		mPreferences = BaseApplication.getBaseApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public void setLocalCityCode(String cityCode) {
		// commit() writes to disk synchronously on the calling thread.
		mPreferences.edit().putString(LOCAL_CITY_CODE, cityCode).commit();
	}

	public void setLocalCityName(String cityName) {
		mPreferences.edit().putString(LOCAL_CITY_NAME, cityName).commit();
	}

	public String getLocalCityCode() {
		// The fallback is looked up on every call, even when a saved value exists and is returned
		// instead.
		String defaultValue = CityHelper.getInstance().getCurrentCityCode();
		return mPreferences.getString(LOCAL_CITY_CODE, defaultValue);
	}

	public String getLocalCityName() {
		String defaultValue = CityHelper.getInstance().getCurrentCityName();
		return mPreferences.getString(LOCAL_CITY_NAME, defaultValue);
	}

	/**
	 * The JVM initializes this holder on first access inside getConfig, so the instance is built
	 * once and only when first needed.
	 */
	private static class InstanceHolder {
		private static final SearchCarConfig	INSTANCE	= new SearchCarConfig();
	}
}
