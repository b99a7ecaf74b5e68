package com.sohu.auto.sohuauto.modules.account.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;
import com.sohu.auto.sohuauto.modules.saa.entitys.Image;
import com.sohu.auto.sohuauto.modules.saa.entitys.ThreadType;

import java.util.List;

/**
 * 我的主题帖实体类
 */
public class MyTopic extends BaseEntity {

    /**
     * 话题id
     */
    public String topicId;

    /**
     * 帖标题
     */
    public String title;

    /**
     * 帖的图片
     */
    public List<Image> pics;

    /**
     * 所属社区
     */
    public Long barId;

    /**
     * 所属社区名称
     */
    public String barName;

    /**
     * 发贴时间
     */
    public String createTime;

    /**
     * 点击数
     */
    public int clickCount;

    /**
     * 回复数
     */
    public int replyCount;

    /**
     * 是否为精帖
     */
    public Boolean isElite;

    /**
     * 是否为置顶帖
     */
    public Boolean isTop;

    /**
     * 发帖人的昵称
     */
    public String autherName;

    /**
     * 帖的类型
     */
    public ThreadType threadType;
}
