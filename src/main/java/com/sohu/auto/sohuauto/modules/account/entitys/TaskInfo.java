/*
 * Plain data holder for one task: integer type, status, credits, value and maxValue fields, a
 * description, two long timestamps, and a drawable resource id.
 */
package com.sohu.auto.sohuauto.modules.account.entitys;

import android.support.annotation.DrawableRes;

import com.sohu.auto.sohuauto.base.BaseEntity;

public class TaskInfo extends BaseEntity {

    public int          type;
    public String       desc;
    public int          status;
    public int          credits;
    public long         createTime;
    public long         updateTime;
    public int          value;
    public int          maxValue;
    public @DrawableRes int resourceId;
}
