package com.sohu.auto.news.db;

import com.google.gson.Gson;
import com.sohu.auto.news.entity.news.News;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 资讯类型转换: News 以 JSON 文本存入一列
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
