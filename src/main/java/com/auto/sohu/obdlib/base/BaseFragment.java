/*
 * Fetches the application singleton in onCreate, so subclasses can use obdApplication from
 * onCreate onward; before that it is null.
 */
package com.auto.sohu.obdlib.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    protected OBDApplication obdApplication;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        obdApplication = OBDApplication.getInstance();
    }
}
