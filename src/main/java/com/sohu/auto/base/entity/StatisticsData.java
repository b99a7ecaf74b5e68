/*
 * Holds one statistics event record: event id, session id, time and an optional extra-parameter
 * block.
 */
package com.sohu.auto.base.entity;

/**
 * 统计事件参数
 */
@SuppressWarnings("WeakerAccess")
public class StatisticsData extends BaseEntity{
    /**
     * 参数扩展
     */
    public StatisticsDataExtra extral;

    public String session_id;

    /**
     * 事件id
     */
    public Long event_id;

    public Long time;
}
