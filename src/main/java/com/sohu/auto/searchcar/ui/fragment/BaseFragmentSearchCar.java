/*
 * Abstract fragment base that stores the application object when the fragment is created. It also
 * adds a back-press hook whose default returns false, meaning the press is not handled.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.ui.BaseFragment;

public abstract class BaseFragmentSearchCar extends BaseFragment {

    public BaseApplication autoApp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoApp = (BaseApplication) getActivity().getApplicationContext();
    }

    public boolean onBackPressed() {
        return false;
    }
}
