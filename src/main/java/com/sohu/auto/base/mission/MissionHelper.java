package com.sohu.auto.base.mission;

import com.sohu.auto.base.respository.RxLifecycleBinder;

/**
 * 页面完成任务的帮手 (看图等页面持有, 完成任务时用 MissionView 的规则)
 */
public class MissionHelper extends MissionView {

    public MissionHelper(RxLifecycleBinder binder) {
        super(binder);
    }
}
