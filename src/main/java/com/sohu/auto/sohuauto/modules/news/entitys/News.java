/*
 * Holds one news item, used both as a NewsCache table row and as a Parceler @Parcel type. Each
 * @Column maps a field to a column name; commentCount carries no @Column. Nullable Long fields are
 * encoded in parcels with a presence flag.
 */
package com.sohu.auto.sohuauto.modules.news.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;
import com.sohu.auto.sohuauto.dal.database.annotation.Column;
import com.sohu.auto.sohuauto.dal.database.annotation.Table;

import org.parceler.Parcel;

/**
 * 汽车资讯 Entity 数据
 */
@Table("NewsCache")
@Parcel
public class News extends BaseEntity {
    @Column("newsId")
    public String id;
    @Column("newsPicUrl")
    public String picUrl;
    @Column("newsTitle")
    public String title;
    public int commentCount;
    @Column("newsUrl")
    public String url;
    @Column("newsBrandId")
    public Long brandId;
    @Column("newsModelId")
    public Long modelId;
    @Column("newsAuthor")
    public String author;
    @Column("newsPubTime")
    public Long pubtime;

    @Column("collectTime")
    public Long collectTime;
    @Column("newsSubBrandId")
    public Long subbrandId;



}
