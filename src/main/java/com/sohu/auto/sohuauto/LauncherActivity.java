package com.sohu.auto.sohuauto;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.autoroute.RouterConstant;
import com.sohu.auto.base.autoroute.RouterManager;

/**
 * Launch entry: opens the main screen (the guide first on the first launch), then the splash ad over it, then finishes.
 * The screen below shows once the splash ad closes.
 */
@Route(path = RouterConstant.APP_SPLASH)
public class LauncherActivity extends Activity {
    private static final String PREFS = "launcher";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        if (prefs.getBoolean(KEY_GUIDE_SHOWN, false)) {
            RouterManager.getInstance().startActivity(RouterConstant.MAIN_MAIN);
        } else {
            prefs.edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
            RouterManager.getInstance().startActivity("/base/GuideActivity");
        }
        RouterManager.getInstance().startActivity("/advert/splash");
        finish();
    }
}
