package com.sohu.auto.sohuauto;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.autoroute.RouterConstant;
import com.sohu.auto.base.autoroute.RouterManager;

/**
 * 启动入口: 打开主界面(第一次启动先打开引导页), 再在它上面打开开屏广告, 然后退出。
 * 开屏广告关闭后露出下面的界面。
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
