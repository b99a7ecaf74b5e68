/*
 * Hosts a ForumWebView and registers Rexxar widgets on it for the web page to call into, and
 * implements the forum view driven by RexxarForumPresenter. onInitView finds the views, creates
 * the presenter, adds the widgets, then loads either the argument URL or the default forum URI.
 * Login changes, back presses, visibility resets and gallery images come from the presenter and
 * reach the page as JS events or widget callbacks. The web view is registered between onStart and
 * onStop, and the presenter's EventBus subscription lasts from view init until onDestroy.
 */
package com.sohu.auto.hybrid.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.ui.LazyLoadBaseFragment;
import com.sohu.auto.base.utils.ImageUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.hybrid.R;
import com.sohu.auto.hybrid.contract.RexxarForumContract;
import com.sohu.auto.hybrid.net.ImageDecodeTask;
import com.sohu.auto.hybrid.presenter.RexxarForumPresenter;
import com.sohu.auto.hybrid.ui.widget.BackPressedWidget;
import com.sohu.auto.hybrid.ui.widget.CommentBarWidget;
import com.sohu.auto.hybrid.ui.widget.DialogWidget;
import com.sohu.auto.hybrid.ui.widget.ForumWebView;
import com.sohu.auto.hybrid.ui.widget.FullScreenWidget;
import com.sohu.auto.hybrid.ui.widget.GalleryWidget;
import com.sohu.auto.hybrid.ui.widget.ImageSelectorWidget;
import com.sohu.auto.hybrid.ui.widget.LoadingWidget;
import com.sohu.auto.hybrid.ui.widget.PullToRefreshWidget;
import com.sohu.auto.hybrid.ui.widget.ResetPageWidget;
import com.sohu.auto.hybrid.ui.widget.ShareWidget;
import com.sohu.auto.hybrid.ui.widget.TabHomeBottomWidget;
import com.sohu.auto.hybrid.ui.widget.ToastWidget;
import com.sohu.auto.hybrid.ui.widget.ToolbarWidget;

/**
 * @desp：Rexxar Fragment
 */
@Route(path = "/hybrid/rexxarFragment")
public class RexxarFragment extends LazyLoadBaseFragment implements RexxarForumContract.IRexxarForumView {
    public static final String ARG_URL = "url";
    ForumWebView rexxarView;
    Toolbar toolbar;
    private LoadingWidget mLoadingWidget;
    private PullToRefreshWidget mRefreshWidget;
    private ImageSelectorWidget mImageSelectorWidget;
    private RexxarForumContract.IRexxarForumPresenter mPresenter;
    /**
     * Set true by lazyLoad and then follows fragment visibility; goBack only forwards back presses
     * to the page while this is true.
     */
    private boolean isActive;
    /**
     * Null when no URL argument was given, which selects the default forum URI.
     */
    private String mUrl;

    public static RexxarFragment newInstance(String url) {
        RexxarFragment fragment = new RexxarFragment();
        Bundle argument = new Bundle();
        argument.putString(ARG_URL, url);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getArguments().getString(ARG_URL);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_rexxar;
    }

    @Override
    protected void onInitView() {
        // initView must precede initWidget because ToolbarWidget needs the toolbar, and initMVP
        // must precede any use of mPresenter.
        initView();
        initMVP();
        initWidget();

        // A passed URL goes through loadUrl; otherwise the forum URI from DebugConfig goes through
        // loadUri.
        if (mUrl != null) {
            rexxarView.loadUrl(mUrl);
        } else {
            rexxarView.loadUri(DebugConfig.REXXAR_FORUM_URI_TO_FORUM);
        }
    }

    private void initView() {
        rexxarView = (ForumWebView) findViewById(R.id.fwv_web_content);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    private void initWidget() {
        rexxarView.addRexxarWidget(new ToastWidget());
        rexxarView.addRexxarWidget(new DialogWidget());
        rexxarView.addRexxarWidget(new TabHomeBottomWidget());
        rexxarView.addRexxarWidget(new BackPressedWidget());
        rexxarView.addRexxarWidget(new ToolbarWidget(toolbar));
        rexxarView.addRexxarWidget(new CommentBarWidget());
        rexxarView.addRexxarWidget(new FullScreenWidget());
        rexxarView.addRexxarWidget(new ShareWidget());
        rexxarView.addRexxarWidget(new GalleryWidget());

        mRefreshWidget = new PullToRefreshWidget();
        rexxarView.addRexxarWidget(mRefreshWidget);
        // The web view's pull-to-refresh gesture is reported to the page through the widget's
        // callback, which is why the widget is kept in a field.
        rexxarView.setOnRefreshListener(() -> mRefreshWidget.callback());

        mLoadingWidget = new LoadingWidget(mActivity);
        rexxarView.addRexxarWidget(mLoadingWidget);
        // Kept so onImageChoosingResult can hand it the decoded image.
        mImageSelectorWidget = new ImageSelectorWidget(this);
        rexxarView.addRexxarWidget(mImageSelectorWidget);
        rexxarView.addRexxarWidget(new ResetPageWidget());
    }

    private void initMVP() {
        // No assignment is needed because the presenter's constructor calls setPresenter, which
        // fills mPresenter before register() runs.
        new RexxarForumPresenter(this);
        mPresenter.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rexxarView.destroy();
        // Ends the EventBus subscription started in initMVP.
        mPresenter.unregister();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unRegister in onStop, so the web view is registered only while the fragment
        // is started.
        rexxarView.register();
    }

    @Override
    public void onStop() {
        super.onStop();
        rexxarView.unRegister();
    }

    @Override
    public void setPresenter(RexxarForumContract.IRexxarForumPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showTips(String tips) {
        ToastUtils.show(mActivity, tips);
    }

    /**
     * 登录状态发生改变
     * status：{'status':1}
     */
    @Override
    public void onLoginStatusChange(JSONObject status) {
        // The presenter sends {"status":1} on login and {"status":2} on logout; the page receives
        // it as a JSON string.
        rexxarView.notifyJsEvent("userLoginStatusChanged", status.toJSONString());
    }

    /**
     * 获取到从图库返回来的图片数据
     */
    @Override
    public void onImageChoosingResult(Uri uri) {
        // The page is told a transfer has started before the path is resolved and decoding runs
        // asynchronously; the result later goes to ImageSelectorWidget.callback.
        rexxarView.notifyJsEvent("startTransferImage");
        String imagePath = ImageUtils.getImageAbsolutePath(mActivity, uri);
        // 解码图片
        new ImageDecodeTask(mActivity)
                .setDecodeResultListener(result -> mImageSelectorWidget.callback(result))
                .execute(imagePath);
    }

    @Override
    public void goBack() {
        // Back presses are broadcast to every subscriber, so a hidden or not-yet-loaded instance
        // ignores them.
        if (isActive) {
            rexxarView.notifyJsEvent("goBack");
        }
    }

    @Override
    public void resetPage() {
        rexxarView.resetTouch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the presenter pick out the gallery request code and pass the image URI back to
        // onImageChoosingResult.
        mPresenter.result(requestCode, resultCode, data);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        isActive = isVisible;
    }

    @Override
    protected void lazyLoad() {
        // Marks the fragment active on first load; RexxarForumPresenter.start has an empty body.
        isActive = true;
        mPresenter.start();
    }
}
