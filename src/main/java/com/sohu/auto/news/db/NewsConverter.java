package com.sohu.auto.news.db;

import com.google.gson.Gson;
import com.sohu.auto.news.entity.news.News;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * News type conversion: News is stored as JSON text in one column
 */
public class NewsConverter implements PropertyConverter<News, String> {

    @Override
    public News convertToEntityProperty(String databaseValue) {
        return new Gson().fromJson(databaseValue, News.class);
    }

    @Override
    public String convertToDatabaseValue(News entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
