/*
 * Lists the kinds of forum thread, each paired with a string value exposed by getValue.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

public enum ThreadType {
    ALL("all"),//综合
    ACTIVITY("activity"),// 活动
    RICH("rich"),//图文
    OFFICIAL_ACTIVE("officialActive"),// 官方话题,
    VOTE("vote"),//投票,
    EXPERIENCE("experience"),// 经验
    SUBJECT("subject"),// 普通
    HELP_TOPIC("helpTopic"),// 求助,
    ASSESSMENT("assessment");//评测;

    /**
     * Parcels store the constant's name() rather than this value, so the two can differ.
     */
    private String value;

    ThreadType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
