/*
 * Shows one car-detail page chosen by the integer extra "contentType": pictures, parameters,
 * reputation or a style's parameters, each with its own toolbar title and fragment. A result from
 * a started activity is passed on to every fragment that the support fragment manager holds.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.ui.fragment.CarDetailDataFragment;
import com.sohu.auto.searchcar.ui.fragment.CarDetailPicsFragment;
import com.sohu.auto.searchcar.ui.fragment.CarDetailPraiseFragment;
import com.sohu.auto.searchcar.ui.fragment.CarInfoDataFragment;

import java.util.List;

@Route(path = "/searchCar/modelConfig")
public class ModelInfoActivity extends BaseActivity {
    public static final String EXTRA_MODEL_ID = "modelId";

    public static final String EXTRA_CONTENT_TYPE = "contentType";
    /**
     * Values for the contentType extra; initViews handles only 1, 2, 3 and 6, and any other value
     * sets no title and shows no fragment.
     */
    public static final int EXTRA_TYPE_PICTURES_FRAGMENT = 1;
    public static final int EXTRA_TYPE_CONFIG_FRAGMENT = 2;
    public static final int EXTRA_TYPE_PRAISE_FRAGMENT = 3;
    public static final int EXTRA_TYPE_USED_CAR_FRAGMENT = 4;
    public static final int EXTRA_TYPE_WORTH_FRAGMENT = 5;
    public static final int CAR_STYLE_CONFIG_FRAGMENT = 6;
    public static final int CAR_STYLE_PICTURES_FRAGMENT = 7;

    SHAutoActionbar mToolbar;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_model_info;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_model_info_activity;
    }

    @Override
    protected void initViews() {
        mToolbar = (SHAutoActionbar) findViewById(R.id.toolbar);

        // A missing extra reads as 0, which falls to the default branch.
        int mExtraType = getIntent().getIntExtra(EXTRA_CONTENT_TYPE, 0);
        switch (mExtraType) {
            case EXTRA_TYPE_PICTURES_FRAGMENT:
                mToolbar.setTitle("图片");
                showFragment(CarDetailPicsFragment.newInstance());
                break;
            case EXTRA_TYPE_CONFIG_FRAGMENT:
                mToolbar.setTitle("参数");
                // Types 2 and 6 share the parameters title but show different fragments.
                showFragment(new CarDetailDataFragment());
                break;
            case CAR_STYLE_CONFIG_FRAGMENT:
                mToolbar.setTitle("参数");
                showFragment(new CarInfoDataFragment());
                break;
            case EXTRA_TYPE_PRAISE_FRAGMENT:
                mToolbar.setTitle("口碑");
                showFragment(CarDetailPraiseFragment.newInstance(false));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fragments receive the result after super has handled it.
        handleResult(requestCode, resultCode, data);
    }

    private void handleResult(int requestCode, int resultCode, Intent data) {
        // Each fragment gets the same request code and must check for itself whether the code
        // belongs to it.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

}
