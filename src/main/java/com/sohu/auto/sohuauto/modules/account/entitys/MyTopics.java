package com.sohu.auto.sohuauto.modules.account.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.List;

/**
 * 我的话题列表实体类
 */
public class MyTopics extends BaseEntity {

    /**
     * 我的发贴总数
     */
    public int total;

    /**
     * 帖子列表
     */
    public List<MyTopic> threads;
}
