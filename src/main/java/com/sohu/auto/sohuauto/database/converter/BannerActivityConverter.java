/*
 * Stores a BannerActivity in one greenDAO string column: reading parses JSON with Gson, writing
 * stores toString, so a round trip holds only if toString yields JSON that Gson maps back.
 */
package com.sohu.auto.sohuauto.database.converter;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.entities.news.BannerActivity;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 活动转换器
 * <p>
 */

public class BannerActivityConverter implements PropertyConverter<BannerActivity, String> {

    @Override
    public BannerActivity convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        return gson.fromJson(databaseValue, BannerActivity.class);
    }

    @Override
    public String convertToDatabaseValue(BannerActivity entityProperty) {
        return entityProperty.toString();
    }
}
