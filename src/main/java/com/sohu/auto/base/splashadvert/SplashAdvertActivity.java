/*
 * Hosts the splash ad fragment full screen and closes when the fragment reports the ad skipped or
 * finished, or clicked with a target. Each close goes through finish, which also shows a cached
 * ad, if there is one, through AdUtils.
 */
package com.sohu.auto.base.splashadvert;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.R;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.AdUtils;

@Route(path = "/advert/splash")
public class SplashAdvertActivity extends BaseActivity implements SplashAdvertCallbacks.Listener {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after BaseActivity.onCreate has set its slide-in animation and replaces it with none.
    overridePendingTransition(0, 0);
  }

  @Override protected void setupWindow() {
    setSlideBackEnabled(false);

    // Full screen is set before BaseActivity's window setup and before the content view is
    // created.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    super.setupWindow();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_splash_advert;
  }

  @Override
  protected int getContainerId() {
    return R.id.content;
  }

  @Override
  protected void initViews() {
    // findOrCreateFragment applies these arguments only when it creates a new fragment; a fragment
    // already found under its tag keeps its own.
    Bundle args = new Bundle();
    // 是否从远程获取
    args.putBoolean("remote", false);

    SplashAdvertCallbacks fragment =
        ((SplashAdvertCallbacks) findOrCreateFragment(SplashAdvertCallbacks.class, args)).attachListener(this);
    showFragment(fragment);
  }

  @Override public void finish() {
    super.finish();
    // Clears the exit animation that BaseActivity.finish has just set.
    overridePendingTransition(0, 0);

    showCachedAd();
  }

  @Override public void onAdSkipped() {
    finish();
  }

  @Override public void onAdFinished() {
    finish();
  }

  @Override public void onAdClick(AdInfo ad) {
    // With an empty uri the click is ignored and the activity stays open.
    if (!TextUtils.isEmpty(ad.uri)) {
      AutoRouter.getInstance().navigate(Uri.parse(ad.uri));
      finish();
    }
  }

  private void showCachedAd() {
    AdInfo ad = AdManager.getInstance().getCachedAd(false);
    if (ad != null) {
      AdUtils.showAd(ad, AdManager.getInstance().getImagePath(ad.image));
    }
  }
}
