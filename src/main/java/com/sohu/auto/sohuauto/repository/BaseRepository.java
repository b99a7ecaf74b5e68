/*
 * Base for repositories that keeps the owning activity in a weak reference; getActivity returns
 * null once that activity has been collected.
 */
package com.sohu.auto.sohuauto.repository;

import com.sohu.auto.sohuauto.ui.BaseActivity;

import java.lang.ref.WeakReference;

public abstract class BaseRepository {

    protected WeakReference<BaseActivity> activityWeakReference;

    public BaseRepository(BaseActivity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    public BaseActivity getActivity(){
        return activityWeakReference.get();
    }
}
