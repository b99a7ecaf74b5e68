/*
 * Walks the user through choosing a brand, then a model, then specs, using stacked fragments. Each
 * choice is collected into mBundleResult, which is returned as the activity result. The
 * "hasModels" and "hasSpecs" extras (both true by default) decide how deep the walk goes. A brand
 * click finishes at once only when both flags are false, and a model click finishes when specs are
 * off. Each deeper fragment is added over the previous one on the back stack, so pressing back
 * returns one level. onAttachFragment binds this activity as listener to every fragment that
 * attaches, including ones the system restores.
 */
package com.sohu.auto.driverhelperlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.base.BActivity;
import com.sohu.auto.driverhelperlib.entity.Brand;
import com.sohu.auto.driverhelperlib.entity.Model;
import com.sohu.auto.driverhelperlib.entity.ModelGroup;
import com.sohu.auto.driverhelperlib.entity.Specs;
import com.sohu.auto.driverhelperlib.fragment.CarBrandsFragment;
import com.sohu.auto.driverhelperlib.fragment.CarModelsFragment;
import com.sohu.auto.driverhelperlib.fragment.CarSpecsFragment;

public class CarTypeActivity extends BActivity
        implements CarBrandsFragment.OnBrandClickListener,
        CarModelsFragment.OnModelClickListener, CarSpecsFragment.OnSpecsClickListener {

    public static final String INTENT_EXTRA_HAS_MODELS = "hasModels";
    public static final String INTENT_EXTRA_HAS_SPECS = "hasSpecs";
    FragmentManager mFragmentManager;
    CarBrandsFragment mCarBrandsFragment;
    Intent mIntent;
    Bundle mBundleResult;
    Brand mBrand;
    ModelGroup mModelGroup;
    Model mModel;
    Specs mSpecs;
    boolean hasModels;
    boolean hasSpecs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type);
        initParams();
        initViews();
    }

    private void initParams() {
        mFragmentManager = this.getSupportFragmentManager();
        mBundleResult = new Bundle();
        mIntent = new Intent();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing "bundle" extra and a missing key both default to true, so the full brand,
        // model and specs walk is the default.
        hasModels = bundle == null ? true : bundle.getBoolean(INTENT_EXTRA_HAS_MODELS, true);
        hasSpecs = bundle != null ? bundle.getBoolean(INTENT_EXTRA_HAS_SPECS, true) : true;
    }

    private void initViews() {
        initActionbar();
        // After the activity is recreated, the container already holds a fragment, so adding
        // another would stack a duplicate. Its listener is set in onAttachFragment instead.
        if (mFragmentManager.findFragmentById(R.id.rl_car_type_activity_content) != null) {
            return;
        }
        mCarBrandsFragment = CarBrandsFragment.newInstance();
        mCarBrandsFragment.setOnBrandClickListener(this);
        mFragmentManager.beginTransaction().add(R.id.rl_car_type_activity_content, mCarBrandsFragment).commit();
    }

    /**
     * Runs for every fragment that attaches, including ones the system restores, so each of the
     * three fragment types gets this activity as its listener here.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof CarBrandsFragment) {
            mCarBrandsFragment = (CarBrandsFragment) fragment;
            mCarBrandsFragment.setOnBrandClickListener(this);
        } else if (fragment instanceof CarModelsFragment) {
            ((CarModelsFragment) fragment).setOnModelClickListener(this);
        } else if (fragment instanceof CarSpecsFragment) {
            ((CarSpecsFragment) fragment).setOnSpecsClickListener(this);
        }
    }

    private void initActionbar() {

        findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.car_type_activity_title);

    }

    @Override
    public void onBrandClick(Brand brand) {
        this.mBrand = brand;
        mBundleResult.putInt("rootBrandId", brand.id);
        mBundleResult.putString("rootBrandName", brand.name);
        // Models are shown when either flag is true, because specs can only be reached through a
        // model. For example, hasModels=false with hasSpecs=true still opens the models fragment.
        if (hasModels || hasSpecs) {
            CarModelsFragment carModelsFragment = CarModelsFragment.newInstance(brand);
            carModelsFragment.setOnModelClickListener(this);
            // Using add rather than replace keeps the brands fragment underneath. addToBackStack
            // with the class name lets back pop just this level.
            mFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.activity_right_left_enter_anim_translate,
                    R.anim.activity_left_right_exit_anim_translate).add(R.id.rl_car_type_activity_content, carModelsFragment).addToBackStack(carModelsFragment.getClass().getName()).commit();
        } else {
            setResult();
        }
    }

    /**
     * Puts every key collected so far into the result intent, returns RESULT_OK and closes the
     * activity.
     */
    private void setResult() {
        mIntent.putExtras(mBundleResult);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    public void onModelClick(Model model) {
        this.mModel = model;
        mBundleResult.putInt("modelID", model.id);
        mBundleResult.putString("modelName", model.name);
        mBundleResult.putString("modelPic", model.pic);
        if (hasSpecs) {
            CarSpecsFragment carSpecsFragment = CarSpecsFragment.newInstance(model);
            carSpecsFragment.setOnSpecsClickListener(this);
            mFragmentManager.beginTransaction().setCustomAnimations(R.anim.
                            activity_right_left_enter_anim_translate,
                    R.anim.activity_left_right_exit_anim_translate).addToBackStack(carSpecsFragment.getClass().getName()).
                    add(R.id.rl_car_type_activity_content, carSpecsFragment).commit();
        } else {
            setResult();
        }

    }

    /**
     * Records the sub-brand keys without changing fragments. They reach the result only if a later
     * click finishes the activity.
     */
    @Override
    public void onSubBrandClick(ModelGroup modelGroup) {
        this.mModelGroup = modelGroup;
        mBundleResult.putInt("subBrandId", mModelGroup.id);
        mBundleResult.putString("subBrandName", mModelGroup.name);
    }

    @Override
    public void onSpecsClick(Specs specs) {
        this.mSpecs = specs;
        // Specs is the deepest level, so this handler always finishes with the keys gathered along
        // the way.
        mBundleResult.putInt("specsID", specs.id);
        mBundleResult.putInt("specsYear", specs.year);
        mBundleResult.putString("specsName", specs.name);
        setResult();
    }


}
