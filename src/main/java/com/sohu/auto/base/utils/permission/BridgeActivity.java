/*
 * Activity that asks the system for a set of runtime permissions and then reports back by
 * broadcast. Callers in this package start it through launchWithPermissions, which turns the array
 * into JSON for the router extra. setupWindow injects that extra, and initViews starts the
 * request. The result callback sends the bridge broadcast through Messenger and closes the
 * activity without passing on the grant results.
 */
package com.sohu.auto.base.utils.permission;

import android.os.Build;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.sohu.auto.base.ui.BaseActivity;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/base/BridgeActivity")
public class BridgeActivity extends BaseActivity {
  @Autowired(name = "permissions")
  String permissions;

  static void launchWithPermissions(String[] ps) {
    ARouter.getInstance().build("/base/BridgeActivity")
        .withString("permissions", new Gson().toJson(ps))
        .navigation();
  }

  @Override
  protected void setupWindow() {
    super.setupWindow();
    ARouter.getInstance().inject(this);
  }

  @Override
  protected int getLayoutId() {
    return 0;
  }

  @Override
  protected int getContainerId() {
    return 0;
  }

  @Override
  protected void initViews() {
    requestGivenPermissions();
  }

  private void requestGivenPermissions() {
    // Below API 23 there are no runtime permissions to request, so the activity closes without
    // sending the bridge broadcast.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      finish();
      return;
    }
    // Gson returns null here when the extra is null or empty.
    String[] ps = new Gson().fromJson(permissions, String[].class);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Request code 1 is fixed, and the result handler never checks it.
      requestPermissions(ps, 1);
    }

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    Messenger.notifyBridge(this);
    finish();
  }

  /**
   * Swallows the back key so the permission request cannot be left this way.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
