/*
 * Hosts a ForumFragment that shows an ad link taken from the launching intent. A launch from a
 * notification carries the URL as a direct string extra; other launches carry it inside a bundle
 * extra. Either way the fragment receives it as the "URL" argument along with a "FROM_BANNER"
 * flag. When a notification-launched instance is destroyed while the app is not showing, it starts
 * the splash screen in a fresh task and then ends its own process.
 */
package com.sohu.auto.sohuauto.modules.web;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.forum.ForumFragment;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.activities.SplashActivity;
import com.sohu.auto.sohuauto.utils.ToolUtils;

public class BannerAdActivity extends BaseActivity
{

    public static final String URL_KEY = "ad_url_key";
    public static final String URL_BUNDLE = "ad_url_bundle";
    private String url;
    private boolean isFromNotification = false;

    @Override protected int getLayoutResource()
    {
        return R.layout.activity_banner_ad;
    }

    @Override protected int getFragmentContentId()
    {
        return R.id.fl_banner_ad_content;
    }

    @Override protected void initViewAfterSetContentView()
    {
        // This flag picks where the URL is read from and also decides the restart steps in
        // onDestroy.
        isFromNotification = getIntent().getBooleanExtra("EXTRA_IS_FROM_NOTIFICATION", false);
        ForumFragment forumFragment = ForumFragment.newInstance();
        if (isFromNotification)
        {
            url = getIntent().getStringExtra(URL_KEY);
        }
        else
        {
            Bundle bundle = getIntent().getBundleExtra(URL_BUNDLE);
            // Without the bundle extra, url stays null on first creation, and the fragment
            // receives a null "URL".
            if (bundle != null)
            {
                url = bundle.getString(URL_KEY);
            }
        }
        Bundle bundle_url = new Bundle();
        bundle_url.putString("URL", url);
        bundle_url.putBoolean("FROM_BANNER", true);
        forumFragment.setArguments(bundle_url);

        addFragment(forumFragment);

    }

    @OnClick(R.id.iv_banner_ad_back) public void back()
    {
        finish();
    }

    @Override protected void onDestroy()
    {
        // Read once before super.onDestroy, so both checks below act on the same answer.
        boolean isApplicationRunning = ToolUtils.isApplicationShowing(getPackageName(), getApplicationContext());
        //如果是从通知进来的，并且应用不在前台，则开启启动页
        if (!isApplicationRunning && isFromNotification)
        {
            Intent intent = new Intent(this, SplashActivity.class);
            // NEW_TASK together with CLEAR_TASK starts the splash screen as the root of a new task
            // and clears the activities already in that task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        super.onDestroy();
        if (!isApplicationRunning && isFromNotification)
        {
            // The process ends only after the splash start has been requested and super.onDestroy
            // has run.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
