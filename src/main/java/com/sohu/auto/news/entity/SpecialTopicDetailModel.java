package com.sohu.auto.news.entity;

/**
 * 专题详情(专题页的新写法), 与 TopicDetailModel 同一份数据
 */
public class SpecialTopicDetailModel extends TopicDetailModel {
}
