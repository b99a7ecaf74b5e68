/*
 * Settings screen that shows the cache size and clears it after a confirm dialog. It also opens
 * the about and feedback screens, links to the app's market page, shares a fixed link, checks for
 * updates and logs out. The share content is built once in onCreate from fixed URLs and string
 * resources. The exit row is shown only while the session is logged in and is rechecked on each
 * onResume. Tapping it asks the presenter to log out, which answers through LogoutSuccess or
 * optFail.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.ISettingContract;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.sohuauto.modules.update.UpdateUtil;
import com.sohu.auto.sohuauto.net.Session;
import com.sohu.auto.sohuauto.ui.activities.DeveloperActivity;
import com.sohu.auto.sohuauto.ui.activities.SettingDetailActivity;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.sohuauto.utils.CacheUtils;
import com.sohu.auto.sohuauto.utils.SnackbarUtil;
import com.sohu.auto.sohuauto.widgets.BaseSimpleDialog;
import com.sohu.auto.sohuauto.widgets.ShareDialog;
import com.umeng.analytics.MobclickAgent;

public class SettingFragment extends BaseFragment implements ISettingContract.ISettingView {
    static {
        // Runs once when the class loads, enabling AppCompat vector drawables from resources
        // before any layout of this fragment is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @BindView(R.id.tv_setting_fragment_developer)
    TextView tvDeveloper;
    @BindView(R.id.tv_setting_cache_size)
    TextView tvCache;
    @BindView(R.id.rl_exit)
    RelativeLayout rlExitContainer;

    private ISettingContract.ISettingPresenter presenter;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    private BaseSimpleDialog baseSimpleDialog;
    private ShareContent shareContent;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String shareImgUrl = "http://media.example/public/images/app-logo-300.png";
        String shareUrl = "http://media.example/public/landing.html";
        String shareTitle = getResources().getString(R.string.setting_share_title);
        String shareDescription = getResources().getString(R.string.setting_share_desc);
        // Built once per fragment creation and reused by every share dialog opened from
        // showShareDialog.
        shareContent = new ShareContent(shareTitle, shareImgUrl, shareDescription, shareUrl);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void onInitViews() {
        tvDeveloper.setVisibility(View.GONE);
        // CacheUtils returns the size as display-ready text.
        tvCache.setText(CacheUtils.getTotalCacheSize(mActivity));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked in onResume, not only at view setup, so the exit row follows login changes made
        // while another screen was on top.
        rlExitContainer.setVisibility(Session.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.iv_setting_back)
    public void toBack(){
        getHoldingActivity().onBackPressed();
    }

    @OnClick(R.id.rl_setting_clear_cache)
    public void clearCache(){
        // The analytics event is logged on the tap itself, even if the user then cancels.
        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Setting_ClearCache");
        // A new dialog is built on each tap and kept in a field because both button listeners
        // dismiss it through that field.
        baseSimpleDialog = new BaseSimpleDialog(getActivity());
        baseSimpleDialog.withContentMessage("确定清除缓存？")
                .withCancelButtonText("取消")
                .onCancelClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseSimpleDialog.dismiss();
                    }
                })
                .withOKButtonText("清除").onOkClick(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CacheUtils.clearAllCache(getContext());
                        baseSimpleDialog.dismiss();
                        // The label is set to a fixed "0M" instead of reading the size again from
                        // CacheUtils.
                        tvCache.setText("0M");
                    }
                })
                .show();


    }

    @OnClick({R.id.rl_setting_about, R.id.rl_setting_feedback})
    public void onClick(View view){
        // Both rows open SettingDetailActivity, and the TYPE extra picks about or feedback. Only
        // feedback logs an analytics event. Any other id would start the activity with an empty
        // bundle.
        Intent intent = new Intent(getHoldingActivity(), SettingDetailActivity.class);
        Bundle bundle = new Bundle();
        switch (view.getId()){
            case R.id.rl_setting_about:
                bundle.putInt("TYPE", SettingDetailActivity.about);
                break;
            case R.id.rl_setting_feedback:
                MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Setting_Feedback");
                bundle.putInt("TYPE", SettingDetailActivity.feedback);
                break;
            default:
                break;
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.rl_setting_evaluate)

    //好评
    public void toEvaluate(){
        // Opens the market details page for this package id; FLAG_ACTIVITY_NEW_TASK starts it in a
        // new task.
        Uri uri = Uri.parse("market://details?id=com.sohu.auto.sohuauto" + "&feature=top-free");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device can open the market link.
        }


    }

    @OnClick(R.id.tv_setting_fragment_developer)
    public void toDeveloper(){
        Intent intent = new Intent(mActivity, DeveloperActivity.class);
        startActivity(intent);
    }

    //唤醒分享功能Dialog
    @OnClick(R.id.rl_setting_share)
    public void showShareDialog(){
        // The dialog comes from getInstance with the holding activity and is given the shared
        // content before it is shown.
        ShareDialog shareDialog = ShareDialog.getInstance(getHoldingActivity()).withShareContent(shareContent);
        shareDialog.show();
    }

    //自动更新
    @OnClick(R.id.rl_setting_update)
    public void checkUpdate() {
        // 自动更新新版本
        UpdateUtil.checkUpdate(getHoldingActivity(), true);
    }

    @OnClick(R.id.rl_exit)
    public void exit(){
        // The presenter reports the outcome through LogoutSuccess or optFail.
        presenter.Logout();
    }

    @Override
    public void LogoutSuccess() {
        // A successful logout closes the whole hosting activity, not just this fragment.
        getHoldingActivity().finish();
    }

    @Override
    public void optFail(String err) {
        // The error text appears in a snackbar anchored to the fragment's root view.
        SnackbarUtil.show(getView(), err);
    }

    @Override
    public void setPresenter(ISettingContract.ISettingPresenter presenter) {
        // Until the presenter calls this, presenter is null, and exit depends on it.
        this.presenter = presenter;
    }
}
