/*
 * Base activity that fixes the order of window setup, content view and view creation, and adds
 * shared fragment, loading-dialog, event and update-dialog handling. onCreate runs setupWindow,
 * initConfigBeforeSetContentView, the optional slide-back layout, setContentView, initApplication
 * and initViews in that order, so flags a subclass sets in setupWindow apply before the layout
 * exists. Fragments are tagged and stacked under their simple class name, which is how
 * showFragment and findOrCreateFragment find each other's instances. The activity stays on
 * EventBus from onStart until onDestroy, and an update dialog that arrives in landscape is held
 * until the configuration returns to portrait.
 */
package com.sohu.auto.base.ui;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.R;
import com.sohu.auto.base.connection.NetConnectionChangeEvent;
import com.sohu.auto.base.push.PushManager;
import com.sohu.auto.base.update.ApkUpdateDialog;
import com.sohu.auto.base.update.UpdateDialogHelper;
import com.sohu.auto.base.utils.BackPressUtils;
import com.sohu.auto.base.utils.StatusBarUtils;
import com.sohu.auto.base.widget.LoadingDialog;
import com.sohu.auto.base.widget.SHSlideBackLayout;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import com.sohu.auto.base.update.UpdateApkReadyEvent;

import com.sohu.auto.base.respository.RxLifecycleBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public abstract class BaseActivity extends RxAppCompatActivity implements RxLifecycleBinder {

  /**
   * Set in initApplication, which runs after setContentView, so it is still null inside
   * setupWindow and initConfigBeforeSetContentView.
   */
  public BaseApplication application;

  /**
   * Created only when slideBackEnabled is true in onCreate; otherwise getSlideBackLayout returns
   * null.
   */
  private SHSlideBackLayout slideBackLayout;

  // 是否启用 右滑动返回
  private boolean slideBackEnabled = true;

  // 横屏的时候用
  private Dialog pendingDialog;

  // 当前Activity是否在前台
  private boolean resumed;

  @Override public <T> LifecycleTransformer<T> bindLifecycle() {
    return bindToLifecycle();
  }

  // loading框
  private LoadingDialog loadingDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Called before super.onCreate so the enter animation applies to this activity's opening.
    overridePendingTransition(R.anim.activity_right_in_anim, 0);

    super.onCreate(savedInstanceState);
    setupWindow();
    initConfigBeforeSetContentView();

    if (slideBackEnabled) {
      slideBackLayout = new SHSlideBackLayout(this);
      slideBackLayout.attachToActivity(this);
    }

    // A layout id of 0 skips setContentView.
    if (getLayoutId() != 0) {
      setContentView(getLayoutId());
    }

    initApplication();
    initViews();
  }

  // Subclasses override either getLayoutId/getContainerId/initViews or the older
  // getLayoutResource/getFragmentContentId/onInitView; the first set falls back to the second.
  protected int getLayoutId() {
    return getLayoutResource();
  }

  protected int getContainerId() {
    return getFragmentContentId();
  }

  protected void initViews() {
    onInitView();
  }

  protected int getLayoutResource() {
    return 0;
  }

  protected int getFragmentContentId() {
    return 0;
  }

  protected void onInitView() {
  }

  protected void initApplication() {
    application = (BaseApplication) getApplicationContext();
  }

  protected void setupWindow() {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    // 注册消息通道
    PushManager.getInstance().register();
    StatusBarUtils.setTransparent(this);
    StatusBarUtils.setLightMode(this, true);
  }

  /**
   * Window settings that must be made before the content view is set (after setupWindow).
   */
  protected void initConfigBeforeSetContentView() {
  }

  /**
   * Takes effect only if called before onCreate checks the flag, that is from setupWindow or
   * earlier.
   */
  public void setSlideBackEnabled(boolean slideBackEnabled) {
    this.slideBackEnabled = slideBackEnabled;
  }

  public SHSlideBackLayout getSlideBackLayout() {
    return slideBackLayout;
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(0, R.anim.activity_right_out_anim);
  }

  /**
   * Unregistering happens here rather than in onStop, so a stopped activity keeps receiving
   * events.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Pops the top back-stack entry first when it has the new fragment's simple class name, so
   * showing one class twice in a row keeps a single entry: with a stack of A, B, showing a new B
   * leaves A, B. The simple name then serves as both tag and back-stack name.
   */
  public void showFragment(BaseFragment fragment) {
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      if (TextUtils.equals(getSupportFragmentManager().getBackStackEntryAt(
          getSupportFragmentManager().getBackStackEntryCount() - 1).getName(),
          fragment.getClass().getSimpleName())) {
        getSupportFragmentManager().popBackStackImmediate();
      }
    }

    if (fragment != null) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.replace(getContainerId(), fragment, fragment.getClass().getSimpleName())
          .addToBackStack(fragment.getClass().getSimpleName())
          .commitAllowingStateLoss();
    }
  }

  /**
   * Older name of showFragment, kept for the subclasses that call it.
   */
  protected void addFragment(BaseFragment fragment) {
    showFragment(fragment);
  }

  public <T extends BaseFragment> T createFragment(Class class_) {
    return findOrCreateFragment(class_, null);
  }

  /**
   * Reuses a fragment already added under the class's simple name; otherwise it instantiates the
   * class by reflection, which needs a public no-argument constructor. The bundle is applied only
   * to a new instance, and any creation failure becomes a RuntimeException naming the class.
   */
  public <T extends BaseFragment> T findOrCreateFragment(Class class_, Bundle bundle) {
    FragmentManager fm = getSupportFragmentManager();
    BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(class_.getSimpleName());

    if (fragment == null) {
      try {
        fragment = (BaseFragment) Class.forName(class_.getName()).newInstance();
        fragment.setArguments(bundle);
      } catch (Exception e) {
        throw new RuntimeException("Cannot create " + class_.getName());
      }
    }

    return (T) fragment;
  }

  /**
   * super is not called, so the fragment back stack is not popped here; anything BackPressUtils
   * does not handle closes the whole activity.
   */
  @Override public void onBackPressed() {
    if (!BackPressUtils.handleBackPressed(this)) {
      finish();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Read by onUpdateApkReady, which shows no update dialog unless the activity is in the
    // foreground.
    resumed = true;

    MobclickAgent.onResume(this);
  }

  @Override protected void onPause() {
    super.onPause();

    resumed = false;

    MobclickAgent.onPause(this);

    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  /**
   * Show loading dialog
   */
  public void showLoading() {
    // Created once per activity and reused; the isShowing check keeps repeated calls from showing
    // it twice.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
    }

    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  /**
   * Other names of showLoading / hideLoading, used by some subclasses and fragments.
   */
  public void startLoading() {
    showLoading();
  }

  public void stopLoading() {
    hideLoading();
  }

  /**
   * Hide loading dialog
   */
  public void hideLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    // onStart runs again after every restart while the earlier registration is still active, so
    // this check prevents a second register call, which EventBus rejects.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  @Override
  public void onConfigurationChanged(Configuration config) {
    super.onConfigurationChanged(config);

    if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
      showPendingDialog();
    } else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
    }
  }

  /**
   * Attach dialog to all the visible child fragments, then to this activity.
   *
   * @param dialog dialog to attach
   */
  public void attachDialog(Dialog dialog) {
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    for (Fragment fragment : fragments) {
      if (fragment instanceof BaseFragment && fragment.isVisible()) {
        BaseFragment baseFragment = (BaseFragment) fragment;
        baseFragment.attachDialog(dialog);
      }
    }

    onDialogAttached(dialog);
  }

  public boolean canDismissDialog(Dialog dialog) {
    List<Fragment> fragments = getSupportFragmentManager().getFragments();

    // Any visible BaseFragment can veto dismissal; with no such fragment the answer is true.
    for (Fragment fragment : fragments) {
      if (fragment instanceof BaseFragment && fragment.isVisible()) {
        BaseFragment baseFragment = (BaseFragment) fragment;
        if (!baseFragment.canDismissDialog(dialog)) {
          return false;
        }
      }
    }

    return true;
  }

  protected void onDialogAttached(Dialog dialog) {
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  public boolean isActivityResumed() {
    return resumed;
  }

  /**
   * Reads the current orientation again and shows the held dialog only if it is not already
   * showing, then drops it so it appears once.
   */
  private void showPendingDialog() {
    int orientation = getResources().getConfiguration().orientation;
    if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
      if (pendingDialog != null && !pendingDialog.isShowing()) {
        pendingDialog.show();
        pendingDialog = null;
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNetworkChange(NetConnectionChangeEvent event){
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUpdateApkReady(UpdateApkReadyEvent event) {
    if (!resumed) {
      return;
    }

    // Events with a missing download id or update type are dropped.
    if (event.downloadId == null || event.updateType == null) {
      return;
    }

    Configuration config = getResources().getConfiguration();

    Dialog dialog;
    // updateType 1 builds an ApkUpdateDialog from the boxed download id; every other value goes to
    // UpdateDialogHelper with the unboxed id.
    if (event.updateType.intValue() == 1) {
      dialog = new ApkUpdateDialog(this).create(event.downloadId);
    } else {
      dialog = UpdateDialogHelper.getInstance().create(this, event.downloadId.longValue());
    }

    // In landscape the dialog replaces any earlier held one and waits; for example, a type 2 event
    // received in landscape is shown only once onConfigurationChanged reports portrait.
    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      pendingDialog = dialog;
    } else {
      dialog.show();
    }
  }
}
