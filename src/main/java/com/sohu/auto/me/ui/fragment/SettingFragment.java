/*
 * Settings screen with rows for notification settings, about, feedback, sharing, closing the
 * account and logging out; one row clears the app cache directory and shows its size. The share
 * content is built once in onCreate. Logout goes through the presenter, which calls back
 * LogoutSuccess to finish the activity or optFail to show a message. The exit and account-closing
 * rows are shown only while logged in, and this is checked on every resume.
 */
package com.sohu.auto.me.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.me.R;
import com.sohu.auto.me.contract.ISettingContract;
import com.sohu.auto.me.ui.activity.SettingDetailActivity;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.social.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Locale;

/**
 * Settings page: message notifications, clear cache, about, feedback, share the app, close account and log out.
 */
public class SettingFragment extends BaseFragment implements ISettingContract.ISettingView {

    private static final String SHARE_IMAGE_URL = "http://media.example/public/images/app-logo-300.png";
    private static final String SHARE_URL = "http://media.example/public/landing.html";

    private TextView tvCache;
    private View rlExit;
    private View rlLogoutAccount;

    private ISettingContract.ISettingPresenter presenter;
    private ShareContent shareContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once from string resources and constants and reused on every share tap.
        shareContent = new ShareContent(getString(R.string.setting_share_title), SHARE_IMAGE_URL,
                getString(R.string.setting_share_desc), SHARE_URL);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_me_setting;
    }

    @Override
    protected void onInitView() {
        tvCache = (TextView) findViewById(R.id.tv_setting_cache_size);
        rlExit = findViewById(R.id.rl_setting_exit);
        rlLogoutAccount = findViewById(R.id.rl_setting_logout_account);

        // The size is measured when views are built and measured again after clearing.
        tvCache.setText(formatSize(dirSize(getHoldingActivity().getCacheDir())));

        findViewById(R.id.rl_setting_message_notification).setOnClickListener(
                v -> RouterManager.getInstance().startActivity("/me/MessageNotificationActivity"));
        findViewById(R.id.rl_setting_clear_cache).setOnClickListener(v -> clearCache());
        findViewById(R.id.rl_setting_about).setOnClickListener(v -> toDetail(SettingDetailActivity.about));
        findViewById(R.id.rl_setting_feedback).setOnClickListener(v -> {
            // Records an analytics event before opening the feedback page.
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Setting_Feedback");
            toDetail(SettingDetailActivity.feedback);
        });
        findViewById(R.id.rl_setting_share).setOnClickListener(
                v -> ShareDialog.getInstance(getHoldingActivity()).withShareContent(shareContent).show());
        rlLogoutAccount.setOnClickListener(
                v -> RouterManager.getInstance().startActivity("/me/logoutAccountActivity"));
        // The presenter must be set through setPresenter before this row is tapped.
        rlExit.setOnClickListener(v -> presenter.Logout());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login state may change on other pages: check again every time this page comes back
        int visibility = Session.getInstance().isLogin() ? View.VISIBLE : View.GONE;
        // Uses the rows bound in onInitView.
        rlExit.setVisibility(visibility);
        rlLogoutAccount.setVisibility(visibility);
    }

    private void toDetail(int type) {
        Intent intent = new Intent(getHoldingActivity(), SettingDetailActivity.class);
        // The detail screen reads its type from the "TYPE" extra.
        intent.putExtra("TYPE", type);
        startActivity(intent);
    }

    private void clearCache() {
        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Setting_ClearCache");
        // Deletes only what is inside the cache directory; the directory itself stays.
        deleteChildren(getHoldingActivity().getCacheDir());
        tvCache.setText(formatSize(dirSize(getHoldingActivity().getCacheDir())));
    }

    /**
     * Recursively sums file lengths. A null or missing path counts as 0, and a directory whose
     * listing returns null adds nothing.
     */
    private static long dirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += dirSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Directories are emptied first, because File.delete removes only empty directories.
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        // Converts bytes to mebibytes with one decimal: 1572864 bytes gives "1.5M" and 0 gives
        // "0.0M".
        return String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
    }

    @Override
    public void LogoutSuccess() {
        getHoldingActivity().finish();
    }

    @Override
    public void optFail(String message) {
        com.sohu.auto.base.utils.ToastUtils.show(getHoldingActivity(), message);
    }

    @Override
    public void setPresenter(ISettingContract.ISettingPresenter presenter) {
        this.presenter = presenter;
    }
}
