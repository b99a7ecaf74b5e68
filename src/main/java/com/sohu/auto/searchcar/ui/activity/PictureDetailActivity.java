/*
 * Hosts the picture-gallery detail screen. initViews first fills the routed fields from the launch
 * intent, then builds a PictureDetailFragment and creates a PictureDetailPresenter for it with the
 * model, trim and colour ids. The name, type, trim id and group index go to the fragment as
 * arguments before it is shown in fl_picture_detail_content.
 */
package com.sohu.auto.searchcar.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.mission.MissionHelper;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.StatusBarUtils;
import com.sohu.auto.searchcar.R;

import com.sohu.auto.searchcar.presenter.PictureDetailPresenter;

import com.sohu.auto.searchcar.repository.PictureModel;

import com.sohu.auto.searchcar.ui.fragment.PictureDetailFragment;

/**
 * 图集详情
 */

@Route(path = "/searchCar/PictureDetail")
public class PictureDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_detail;

    }

    @Override
    protected int getContainerId() {
        return R.id.fl_picture_detail_content;
    }

    @Override
    protected void initViews() {
        // Must come first: until injection, every field below holds 0 or null.
        ARouter.getInstance().inject(this);
        PictureDetailFragment fragment = new PictureDetailFragment();
        // The presenter is not stored here; it is given the fragment, a PictureModel and a
        // MissionHelper at construction.
        new PictureDetailPresenter(modelId, trimId, colorId, fragment, new PictureModel(this), new MissionHelper(this));
        Bundle bundle = new Bundle();
        bundle.putString("modelName", modelName);
        bundle.putInt("type", type);
        bundle.putInt("trimId", trimId);
        bundle.putInt("groupIndex", groupIndex);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
        StatusBarUtils.setLightStatusBar(this, false);
    }

    /**
     * Package-private and non-final so the injector class in this package can assign them; each
     * name matches the intent extra it is read from.
     */
    @Autowired(name = "modelId")
    int modelId;
    @Autowired(name = "trimId")
    int trimId;
    @Autowired(name = "colorId")
    int colorId;
    @Autowired(name = "modelName")
    String modelName;
    @Autowired(name = "type")
    int type;
    @Autowired(name = "groupIndex")
    int groupIndex;
}
