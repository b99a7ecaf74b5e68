/*
 * Holds a network page of News items plus the st and et values. The @Parcel annotation lets
 * Parceler carry it.
 */
package com.sohu.auto.sohuauto.modules.news.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.List;

import org.parceler.Parcel;

/**
 * 网络响应的数据的Result数据
 */
@Parcel
public class NewsResult extends BaseEntity {
    public Long st;
    public List<News> list;
    public Long et;

}
