/*
 * Repackages the routed brand id, type and two JSON map strings into a Bundle, naming the map keys
 * with "Json" appended. It then hosts the choose fragment with that Bundle and wires it to a
 * presenter backed by a model summary repository.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.presenter.ModelOrTrimChoosePresenter;
import com.sohu.auto.searchcar.repository.ModelSummaryRepository;
import com.sohu.auto.searchcar.ui.fragment.ModelOrTrimChooseFragment;

@Route(path = "/searchCar/modelOrTrimChoose")
public class ModelOrTrimChooseActivity extends BaseActivity {
    @Autowired
    public int carBrandId;
    @Autowired
    public int type;

    @Autowired(name = "checkedMap")
    public String checkedMapJson;
    @Autowired(name = "contentMap")
    public String contentMapJson;

    private ModelOrTrimChooseFragment mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_model_or_trim_choose;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_content_container;
    }

    @Override
    protected void initViews() {
        // Injection must run before the Bundle is built, or the Bundle would carry 0 and null
        // defaults instead of the intent values.
        RouterManager.getInstance().inject(this); // 注入必须在getBundle之前，
        Bundle bundle = new Bundle();
        bundle.putInt("carBrandId", carBrandId);
        bundle.putInt("type", type);

        bundle.putString("checkedMapJson", checkedMapJson);
        bundle.putString("contentMapJson", contentMapJson);

        // The fragment is obtained before the presenter is built, so the presenter is wired to the
        // same instance that is shown.
        mFragment = (ModelOrTrimChooseFragment) findOrCreateFragment(ModelOrTrimChooseFragment.class, bundle);

        // The presenter is not kept in a field; it takes the fragment as its view.
        new ModelOrTrimChoosePresenter(mFragment, new ModelSummaryRepository(this));

        showFragment(mFragment);
    }
}
