/*
 * Shows one web page in an SHWebView under a custom action bar. It loads by POST when post data is
 * given, and otherwise by GET with an optional auth header. Router extras are injected at the
 * start of initViews. The action "show_dialog" turns on a survey notice that keeps the tips view
 * over the page until the user confirms, and cancelling the notice closes the activity. Page
 * callbacks update the title, back-arrow style, progress bar and error tips, and back presses go
 * through web history before finishing.
 */
package com.sohu.auto.base.web;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.R;
import com.sohu.auto.base.mission.MissionRepository;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.widget.BaseTipsView;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.base.widget.SHWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 普通网页展示界面
 */

@Route(path = "/web/simple")
public class WebActivity extends BaseActivity {
  public SHWebView webView;
  public SHAutoActionbar actionBar;
  @Autowired
  public String url;
  @Autowired
  public String title;
  @Autowired(name = "post_data")
  public String postData;
  @Autowired(name = "action")
  public String action;

  private BaseTipsView tipsView;
  private ProgressBar progressBar;
  /**
   * Headers for the GET load. Only X-SA-AUTH is added, and only when MissionRepository returns an
   * auth value for the URL.
   */
  protected Map<String, String> headers = new HashMap<>();
  private AlertDialog dialog;
  private boolean showDialog;
  /**
   * Set only by the dialog's confirm button. Once true, a finished page load hides the tips view.
   */
  private volatile boolean dialogConfirmed;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_web;
  }

  @Override
  protected int getContainerId() {
    return 0;
  }

  @Override
  protected void setupWindow() {
    setSlideBackEnabled(false);
    super.setupWindow();
  }

  @Override
  protected void initViews() {
    ARouter.getInstance().inject(this);

    // Only the exact value "show_dialog" enables the notice, and a null or empty action leaves it
    // off.
    if (!TextUtils.isEmpty(action) && action.equals("show_dialog")) {
      showDialog = true;
    }

    webView = (SHWebView) findViewById(R.id.wv_web_activity_content);
    progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    actionBar = (SHAutoActionbar) findViewById(R.id.action_bar);
    tipsView = (BaseTipsView) findViewById(R.id.wv_error);
    tipsView.setOnClickListener(v -> webView.reload());
    // While the notice is unconfirmed, a blank tips view covers the page underneath.
    if (showDialog && !dialogConfirmed) {
      tipsView.showBlankErrorView();
      tipsView.setVisibility(View.VISIBLE);
    }
    if (!StringUtils.isEmpty(title)) {
      actionBar.setTitle(title);
    }
    actionBar.setType(SHAutoActionbar.ActionBarType.COMMON);
    actionBar.setListener(this::handleActionBarEvent);
    webView.setCallBack(new SHWebView.WebCallBack() {
      @Override
      public void onPageFinished(WebView view, String url) {
        // COMMON_WEB is used only when the page has history to go back to.
        actionBar.setType(webView.canGoBack() ? SHAutoActionbar.ActionBarType.COMMON_WEB : SHAutoActionbar.ActionBarType.COMMON);
        // A title passed as an extra takes priority over the page's own title.
        actionBar.setTitle(TextUtils.isEmpty(WebActivity.this.title) ? view.getTitle() : WebActivity.this.title);
        if (!showDialog || dialogConfirmed) {
          tipsView.setVisibility(View.GONE);
        }
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden, and any lower value shows it.
        progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        progressBar.setProgress(newProgress);
      }

      @Override
      public void onError(int errorCode) {
        tipsView.setVisibility(View.VISIBLE);
        // Codes -5, 0 and 404 show the no-data text, and every other code shows the generic error
        // tip.
        if (errorCode != -5 && errorCode != 0 && errorCode != 404) {
          tipsView.setTips(getString(R.string.webview_error_tip));
        } else {
          tipsView.setTips(getString(R.string.webview_no_data));
        }
      }
    });
    // The POST path turns on JavaScript and DOM storage and sends the body in the platform default
    // charset. It never adds the auth header.
    if (!TextUtils.isEmpty(postData)) {
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setDomStorageEnabled(true);
      webView.postUrl(url, postData.getBytes());
    } else {
      String auth = MissionRepository.authFor(url);
      if (auth != null) {
        headers.put("X-SA-AUTH", auth);
      }
      webView.loadUrl(url, headers);
    }

    // A back-key cancel finishes the activity, and touches outside are ignored. Confirming hides
    // the tips view so the page shows.
    if (showDialog) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(getString(R.string.survey_dialog_title))
          .setMessage(getString(R.string.survey_dialog_desc))
          .setPositiveButton(getString(R.string.knew_it), (dialog, which) -> {
            dialogConfirmed = true;
            tipsView.setVisibility(View.GONE);
            dialog.dismiss();
          })
          .setOnCancelListener(dialog -> finish())
          .setCancelable(true);
      dialog = builder.create();
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();


    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  private void handleActionBarEvent(SHAutoActionbar.ActionBarEvent event) {
    switch (event) {
      case CLOSE_CLICK:
        finish();
        break;

      case LEFT_IMG_CLICK:
        if (webView.canGoBack()) {
          webView.goBack();
        } else {
          finish();
        }
        break;

      default://nothing
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers an activity destroyed before initViews assigned the view. The view is
    // detached from its parent before it is destroyed.
    if (webView != null) {
      webView.removeAllViews();
      ((ViewGroup) webView.getParent()).removeView(webView);
      webView.destroy();
    }
  }

  @Override
  public void onBackPressed() {

    // Back first steps through web history and finishes only when no history is left.
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
    } else {
      finish();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A camera result passes only a flag, with no URI. A gallery result passes the picked URI and
    // is skipped when that URI is missing. Result codes other than OK and CANCELED are ignored.
    if (resultCode == RESULT_OK) {

      if (requestCode == SHWebView.REQUEST_CAMERA) {
        webView.onActivityCallBack(true, null);
      } else if (requestCode == SHWebView.REQUEST_GALLERY) {
        if (data != null) {
          Uri result = data.getData();
          if (result != null) {
            webView.onActivityCallBack(false, result);
          }
        }
      }
    } else if (resultCode == RESULT_CANCELED) {
      // On cancel the web view learns whether it was a camera request and gets a null result.
      webView.onActivityCallBack(requestCode == SHWebView.REQUEST_CAMERA, null);
    }
  }
}
