/*
 * Holds one hot forum topic, with each field mapped to a storage column via @Column and made
 * parcelable through HotTopic$$Parcelable.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;
import com.sohu.auto.sohuauto.dal.database.annotation.Column;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class HotTopic extends BaseEntity {

    @Column("collectTime")
    public Long collectTime;
    @Column("topicId")
    public String topicId;
    @Column("isElite")
    public Boolean isElite;
    @Column("clickCount")
    public Integer clickCount;
    @Column("replayCount")
    public Integer replayCount;
    @Column("isTop")
    public Boolean isTop;
    /**
     * The column name is "nickname" in lower case, unlike the field nickName.
     */
    @Column("nickname")
    public String nickName;
    @Column("barName")
    public String barName;
    @Column("threadType")
    public ThreadType threadType;
    @Column("title")
    public String title;
    @Column("bid")
    public Long bid;
    /**
     * Parcels carry this list element by element, with a null marker for each element.
     */
    @Column("pics")
    public List<Image> pics;

}
