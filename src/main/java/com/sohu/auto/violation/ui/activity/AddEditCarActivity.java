package com.sohu.auto.violation.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.violation.R;
import com.sohu.auto.violation.presenter.EditCarPresenter;
import com.sohu.auto.violation.repository.CarRepository;
import com.sohu.auto.violation.repository.ViolationRepository;
import com.sohu.auto.violation.ui.fragment.AddEditCarFragment;

/**
 * 添加或编辑车辆，包裹 AddEditCarFragment。带 carId 参数时编辑该车，没有时添加新车。
 */
@Route(path = "/violation/editCarActivity")
public class AddEditCarActivity extends BaseActivity {

    /**
     * 路由参数，以字符串传入，例如 "12"
     */
    @Autowired(name = "carId")
    String carId;

    private AddEditCarFragment mFragment;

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
        carId = ViolationActivity.getRouteParam(getIntent(), "carId");
        mFragment = AddEditCarFragment.newInstance();
        // 添加车辆时传 0：EditCarPresenter 把 null 和 0 都当作添加，但返回时只认 0
        Integer id = TextUtils.isEmpty(carId) ? 0 : Integer.valueOf(carId);
        new EditCarPresenter(mFragment, id, new CarRepository(this), new ViolationRepository(this));
        getSupportFragmentManager().beginTransaction()
                .replace(getContainerId(), mFragment)
                .commit();
    }

    /**
     * 选择车型和扫描行驶证都是以本 Activity 发起的，结果交给 fragment 处理。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFragment.onActivityResult(requestCode, resultCode, data);
    }
}
