package com.sohu.auto.base.mission;

import com.sohu.auto.base.respository.RxLifecycleBinder;

/**
 * Helper for pages that complete missions (held by pages such as picture viewing; completing a mission follows MissionView's rules)
 */
public class MissionHelper extends MissionView {

    public MissionHelper(RxLifecycleBinder binder) {
        super(binder);
    }
}
