package com.sohu.auto.violation.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.violation.R;
import com.sohu.auto.violation.presenter.ViolationPresenter;
import com.sohu.auto.violation.repository.ViolationRepository;
import com.sohu.auto.violation.ui.fragment.ViolationFragment;

/**
 * Violation details of one car, wrapping ViolationFragment. Router parameters carId and title (plate number).
 */
@Route(path = "/violation/ViolationActivity")
public class ViolationActivity extends BaseActivity {

    @Autowired(name = "carId")
    String carId;

    @Autowired(name = "title")
    String title;

    private ViolationFragment mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_violation_container;
    }

    @Override
    protected int getContainerId() {
        return R.id.container;
    }

    @Override
    protected void initViews() {
        carId = getRouteParam(getIntent(), "carId");
        title = getRouteParam(getIntent(), "title");
        mFragment = new ViolationFragment();
        new ViolationPresenter(new ViolationRepository(this), mFragment,
                TextUtils.isEmpty(carId) ? 0 : Integer.parseInt(carId), title);
        getSupportFragmentManager().beginTransaction()
                .replace(getContainerId(), mFragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // On return, hand the car id back to the caller
        mFragment.back();
    }

    /**
     * Router parameters: extras first (values may be strings or numbers), then the query parameters of the router's raw uri or the intent data.
     */
    static String getRouteParam(Intent intent, String key) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.get(key) != null) {
            return String.valueOf(extras.get(key));
        }
        String rawUri = intent.getStringExtra(ARouter.RAW_URI);
        Uri uri = rawUri != null ? Uri.parse(rawUri) : intent.getData();
        return uri != null && uri.isHierarchical() ? uri.getQueryParameter(key) : null;
    }
}
