/*
 * Settings screen fragment that turns taps on six rows into actions: the account page or login,
 * clearing the cache after a confirmation dialog, an update check, rating the app in a store,
 * sharing, and an about page. The cached user info and both dialogs are set up once in onCreate,
 * before any view exists. onCreateView then builds the action bar, binds every row to this
 * fragment as its single click listener, and starts measuring the cache. Cache work runs as tasks
 * on a shared thread pool, and the size label is changed only through a runnable posted back to
 * the UI thread.
 */
package com.sohu.auto.sohuauto.modules.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.components.AutoDialog;
import com.sohu.auto.sohuauto.components.ShareDialog;
import com.sohu.auto.sohuauto.modules.account.activity.LoginActivity;
import com.sohu.auto.sohuauto.modules.account.activity.SettingDetailActivity;
import com.sohu.auto.sohuauto.modules.account.entitys.SaaUserInfo;
import com.sohu.auto.sohuauto.modules.searchcar.threadpool.Task;
import com.sohu.auto.sohuauto.modules.searchcar.threadpool.ThreadPool;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.CacheUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.auto.sohuauto.utils.UpdateUtil;

/**
 * 应用设置页
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * UI组件
     */
    private RelativeLayout rlSetAccountInfo;
    private RelativeLayout rlShare;
    private RelativeLayout rlClearCache;
    private RelativeLayout rlCheckVersion;
    private RelativeLayout rlEvalute;
    private RelativeLayout rlAbout;
    private TextView tvCacheSize;
    private TextView tvVersionInfo;

    /**
     * Snapshot taken in onCreate, where null means no one is logged in. Nothing in this class
     * refreshes it, so toSetAccountInfo acts on the login state as it was when the fragment was
     * created.
     */
    private SaaUserInfo saaUserInfo;
    /**
     * One dialog is reused for every clear-cache tap, and onClick sets its text and buttons again
     * before each show.
     */
    private AutoDialog autoDialog;

    /**
     * Built once in onCreate from the four share fields below, so changing those fields after
     * onCreate does not change what is shared.
     */
    private ShareDialog shareDialog;
    private String shareImgUrl = "http://share.example/getico/ic_launcher.png";
    private String shareUrl = "http://share.example/landing/index";
    private String shareTitle = "专注车，只为你：示例资讯全新改版";
    private String shareDescription = "至臻至美，只待你下载体验";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here and not on each click.
        saaUserInfo = (SohuAutoNewsApplication.from(getActivity())).saaUserInfo;

        autoDialog = new AutoDialog(this.getActivity());

        shareDialog = new ShareDialog(this.getActivity(), shareImgUrl, shareUrl,
                shareTitle, shareDescription);
        shareDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_account_setting, container,
                false);
        // The view must be fully bound before it is returned, so every row field is non-null by
        // the time a click can arrive.
        initViews(view, inflater);

        return view;
    }

    /**
     * 初始化组件
     *
     * @param view
     */
    private void initViews(View view, LayoutInflater inflater) {

        // bindView must come before bindData because bindData writes to tvVersionInfo, which
        // bindView assigns. getCacheSize comes last because its result is written to tvCacheSize.
        initActionbar(inflater);
        bindView(view);
        bindData();
        getCacheSize();
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        tvVersionInfo.setText("当前5.8.0版本");
    }

    /**
     * 绑定组件
     *
     * @param view
     */
    private void bindView(View view) {

        rlSetAccountInfo = (RelativeLayout) view.findViewById(R.id.rl_setting_account_info);
        rlClearCache = (RelativeLayout) view.findViewById(R.id.rl_setting_clear_cache);
        tvCacheSize = (TextView) view.findViewById(R.id.tv_setting_cache_size);
        rlCheckVersion = (RelativeLayout) view.findViewById(R.id.rl_setting_version);
        tvVersionInfo = (TextView) view.findViewById(R.id.tv_setting_version_info);
        rlEvalute = (RelativeLayout) view.findViewById(R.id.rl_setting_evaluate);
        rlShare = (RelativeLayout) view.findViewById(R.id.rl_setting_share);
        rlAbout = (RelativeLayout) view.findViewById(R.id.rl_setting_about);

        // All six rows share this listener, and onClick tells them apart by view id.
        rlSetAccountInfo.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        rlCheckVersion.setOnClickListener(this);
        rlEvalute.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
    }

    /**
     * 初始化ActionBar
     */
    private void initActionbar(LayoutInflater inflater) {

        View actionbarView = inflater.inflate(R.layout.actionbar_back_title, null);
        ActionbarUtils.initActionBarContent((BaseActivity) getActivity(),
                actionbarView);
        setActionBack(actionbarView);
        setActionTitle(actionbarView, "设置");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_setting_account_info:
                toSetAccountInfo();
                break;
            case R.id.rl_setting_clear_cache:

                // The left button only closes the dialog. The right button queues the clear in the
                // background and closes the dialog at once, so the dialog is gone before clearing
                // finishes.
                autoDialog.isTitleShow(false).isSubContentShow(false)
                        .withContent("确认清除缓存?", null, null)
                        .withLeftButtonText("取消")
                        .withLeftButtonClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                autoDialog.dismiss();
                            }
                        }).withRightButtonText("清除").withRightButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearCache();
                        autoDialog.dismiss();
                    }
                }).show();
                break;
            case R.id.rl_setting_version:
                UpdateUtil.checkUpdate(getActivity(), 2);
                break;
            case R.id.rl_setting_evaluate:
                toEvaluate();
                break;
            case R.id.rl_setting_share:
                shareDialog.show();
                break;
            case R.id.rl_setting_about:

                Intent toAbout = new Intent(getActivity(), SettingDetailActivity.class);
                // SettingDetailActivity picks its page from the "detail_type" extra: "about" here
                // and "account_info" in toSetAccountInfo.
                toAbout.putExtra("detail_type", "about");
                startActivity(toAbout);
                break;
            default:
                break;
        }
    }

    /**
     * 账号信息设置
     */
    private void toSetAccountInfo() {
        // When no one is logged in, login opens and the host activity is finished, which removes
        // the settings screen from the back stack.
        if (saaUserInfo == null) {
            // 跳转到登录页
            Intent toLoginActivity = new Intent(getActivity(), LoginActivity.class);
            startActivity(toLoginActivity);
            getActivity().finish();
        } else {
            Intent toSetAccountInfo = new Intent(getActivity(), SettingDetailActivity.class);
            toSetAccountInfo.putExtra("detail_type", "account_info");
            startActivity(toSetAccountInfo);
        }
    }

    /**
     * 给应用评分
     */
    private void toEvaluate() {
        // If no app can handle the market URI, startActivity throws ActivityNotFoundException,
        // which is caught below and shown as a toast.
        try {
            Uri marketUri = Uri.parse("market://details?id=com.sohu.auto.sohuauto&feature=top-free");
            Intent viewIntent = new Intent("android.intent.action.VIEW",
                    marketUri);
            // NEW_TASK opens the store screen in its own task, separate from this app's stack.
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(viewIntent);
        } catch (Exception e) {
            ToastUtils.ShowCenter(getActivity(), "暂未发现应用市场");
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Clearing runs off the UI thread, and afterwards getCacheSize queues another task so the
        // label shows the new size.
        ThreadPool.getInstance().addTask(new Task() {
            @Override
            protected void handleState(int state) {

            }

            @Override
            public void run() {
                // The task can run after the fragment is detached, when getActivity() returns
                // null, and in that case nothing is cleared.
                if (getActivity() != null) {
                    CacheUtils.clearAllCache(getActivity());
                    getCacheSize();
                }
            }
        });
    }

    /**
     * 获取缓存大小
     */
    private void getCacheSize() {
        ThreadPool.getInstance().addTask(new Task() {

            // The only state this task reports, and handleState ignores any other value.
            private final int STATE_FINISH = 0;
            private String cacheSize;

            @Override
            protected void handleState(int state) {
                if (state == STATE_FINISH) {
                    if (getActivity() != null && tvCacheSize != null) {
                        // Copied into a final local so the Runnable can capture it.
                        final String cache = cacheSize;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The TextView may only be changed on the UI thread, so the update
                                // is posted there with runOnUiThread.
                                tvCacheSize.setText(cache);
                            }
                        });
                    }
                }
            }

            @Override
            public void run() {
                try {
                    // If measuring throws, handleState is never reached and the label keeps its
                    // old text.
                    cacheSize = CacheUtils.getTotalCacheSize(getContext());
                    handleState(STATE_FINISH);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
