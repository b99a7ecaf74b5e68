/*
 * Hosts SelectCarModelActivityFragment and holds intent constants: two request codes, a "type"
 * extra with two page values, result extra keys and two result codes. The fragment is added in
 * onCreate, and both the back button and the back key are offered to it first.
 */
package com.sohu.auto.sohuauto.modules.searchcar.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.SelectCarModelActivityFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

public class SelectCarModelActivity extends BaseActivitySearchCar {
    public static final int START_INTENT_CODE_SELECT_MODEL = 0xBF;
    /**
     * The trim request code is one above the model code: 0xBF is 191 and this one is 192, so the
     * two requests stay distinct.
     */
    public static final int START_INTENT_CODE_SELECT_TRIM = (0xBF + 1);
    public static final String START_INTENT_DATA_TYPE = "type";
    public static final int PAGE_TYPE_SELECT_MODEL = 1;
    public static final int PAGE_TYPE_SELECT_TRIM = 2;

    public static final String RESULT_INTENT_PARAM_BRAND_ID = "brand_id";
    public static final String RESULT_INTENT_PARAM_BRAND_NAME = "brand_name";
    public static final String RESULT_INTENT_PARAM_MODEL_ID = "model_id";
    public static final String RESULT_INTENT_PARAM_MODEL_NAME = "model_name";
    public static final String RESULT_INTENT_PARAM_TRIM_ID = "trim_id";
    public static final String RESULT_INTENT_PARAM_TRIM_NAME = "trim_name";
    public static final String RESULT_INTENT_PARAM_TRIM_URL = "trim_url";
    public static final String RESULT_INTENT_PARAM_TRIM_YEAR = "trim_year";
    public static final int RESULT_INTENT_CODE_ALL = 1;
    public static final int RESULT_INTENT_CODE_CAR = 2;

    private SelectCarModelActivityFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionbarUtils.setUpActionBar(this);
        // The fragment is kept in a field because onBackPressed asks it first. It is added here
        // because initViewAfterSetContentView is empty.
        fragment = new SelectCarModelActivityFragment();
        addFragment(fragment);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_car_model;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fragment;
    }

    @Override
    protected void initViewAfterSetContentView() {
    }

    @Override
    public void onBackPressed() {
        // A true result from the fragment means it consumed the press; only a false result lets
        // the activity's default back handling run.
        if (!fragment.onBackPressed())
            super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The back key is routed through onBackPressed and reported as handled, so the fragment
        // check applies to the key as well. Any other key gets the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            this.onBackPressed();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
