package com.sohu.auto.base.mission;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Result of completing a mission: coins earned, mission type, times still possible today, completion time
 */
public class MissionResponse extends BaseEntity {

    public int coin;

    public long type;

    public int remainingTime;

    public long lastCompleteTime;
}
