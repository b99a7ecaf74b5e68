/*
 * Holds the progress for one mission type: the time it was last completed and the remaining time.
 * type takes one of the TYPE_ constants 1 to 5, which cover reading, video, share, push and topic.
 * The Parcelable wrapper uses the no-argument constructor and then fills the public fields
 * directly.
 */
package com.sohu.auto.base.entity;

public class MissionRecord extends BaseEntity {
    public static final long TYPE_ARTICLE = 1; // 阅读
    public static final long TYPE_VIDEO = 2; // 视频
    public static final long TYPE_SHARE = 3; // 分享
    public static final long TYPE_PUSH = 4; // 推送
    public static final long TYPE_TOPIC = 5; // 话题
    public long lastCompleteTime;
    public int remainingTime;
    public long type;  // 任务类型

    public MissionRecord(long type, long lastCompleteTime, int remainingTime) {
        this.type = type;
        this.lastCompleteTime = lastCompleteTime;
        this.remainingTime = remainingTime;
    }

    public MissionRecord() {
        super();
    }

    public long getLastCompleteTime() {
        return lastCompleteTime;
    }

    public void setLastCompleteTime(long lastCompleteTime) {
        this.lastCompleteTime = lastCompleteTime;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }
}
