package com.sohu.auto.searchcar.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.ui.fragment.SelectCarModelActivityFragment;

/**
 * 选择品牌/车型/车款: 承载 SelectCarModelActivityFragment, 选中结果由该页 setResult 带回.
 * type 为默认的视图类型, 以文本或整数传入均可, 缺省为 1.
 */
@Route(path = "/searchCar/SelectCarModelActivity")
public class SelectCarModelActivity extends BaseActivitySearchCar {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchcar_host;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_searchcar_host;
    }

    @Override
    protected void initViews() {
        int type = 1;
        String text = HostExtras.getString(getIntent(), "type");
        if (text != null) {
            try {
                type = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        SelectCarModelActivityFragment fragment = new SelectCarModelActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }
}
