package com.sohu.auto.base.mission;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 完成任务的结果: 得到的金币, 任务类型, 今天还能完成的次数, 完成时间
 */
public class MissionResponse extends BaseEntity {

    public int coin;

    public long type;

    public int remainingTime;

    public long lastCompleteTime;
}
