/*
 * Stores a News in one greenDAO string column: reading parses JSON with Gson, and writing stores
 * toString, which must be JSON Gson can parse.
 */
package com.sohu.auto.sohuauto.database.converter;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.entities.news.News;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 资讯类型转换
 */

public class NewsConverter implements PropertyConverter<News, String> {

    @Override
    public News convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        return gson.fromJson(databaseValue, News.class);
    }

    @Override
    public String convertToDatabaseValue(News entityProperty) {
        // A null entityProperty throws NullPointerException here.
        return entityProperty.toString();
    }
}
