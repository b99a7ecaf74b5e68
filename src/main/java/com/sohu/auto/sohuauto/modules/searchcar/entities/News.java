/*
 * A news item annotated for the NewsCache table, with one column name per field. @Parcel marks it
 * for parceling, which News$$Parcelable carries out field by field.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.annotation.Column;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.annotation.Table;

import org.parceler.Parcel;

@Table("NewsCache")
@Parcel
public class News extends BaseEntity {

    @Column("newsTitle")
    public String title; //新闻标题

    @Column("newsUrl")
    public String url; //新闻链接

    @Column("newsPicUrl")
    public String picUrl; //缩略图url

    @Column("newsAuthor")
    public String author; //作者

    @Column("newsId")
    public String id;

    @Column("newsModelId")
    public Long modelId;

    @Column("newsBrandId")
    public Long brandId;
    public int commentCount =0;

    @Column("newsSubBrandId")
    public Long subbrandId;

    @Column("newsPubTime")
    public Long pubtime; //新闻时间

    @Column("collectTime")
    public Long collectTime; //收藏时间
}
