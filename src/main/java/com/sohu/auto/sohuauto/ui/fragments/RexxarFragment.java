/*
 * Hosts a forum page in a ForumWebView and links it to native widgets and a presenter. onCreate
 * may read a url from the hosting activity's intent. onInitViews builds the presenter, registers
 * the widgets on the web view, and then loads that url or a fixed app-scheme uri. The web view is
 * registered only between onStart and onStop, and the presenter is unregistered in onDestroy.
 * Presenter callbacks such as login changes, a picked image and back presses reach the page as JS
 * events through notifyJsEvent.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.RexxarForumContract;
import com.sohu.auto.sohuauto.modules.forum.ImageDecodeTask;
import com.sohu.auto.sohuauto.modules.rexxar.view.ForumWebView;
import com.sohu.auto.sohuauto.modules.rexxar.widget.BackPressedWidget;
import com.sohu.auto.sohuauto.modules.rexxar.widget.CommentBarWidget;
import com.sohu.auto.sohuauto.modules.rexxar.widget.DialogWidget;
import com.sohu.auto.sohuauto.modules.rexxar.widget.FullScreenWidget;
import com.sohu.auto.sohuauto.modules.rexxar.widget.ImageSelectorWidget;
import com.sohu.auto.sohuauto.modules.rexxar.widget.LoadingWidget;
import com.sohu.auto.sohuauto.modules.rexxar.widget.PullToRefreshWidget;
import com.sohu.auto.sohuauto.modules.rexxar.widget.ResetPageWidget;
import com.sohu.auto.sohuauto.modules.rexxar.widget.ShareWidget;
import com.sohu.auto.sohuauto.modules.rexxar.widget.TabHomeBottomWidget;
import com.sohu.auto.sohuauto.modules.rexxar.widget.ToastWidget;
import com.sohu.auto.sohuauto.modules.rexxar.widget.ToolbarWidget;
import com.sohu.auto.sohuauto.modules.rexxar.widget.gallery.GalleryWidget;
import com.sohu.auto.sohuauto.presenters.RexxarForumPresenter;
import com.sohu.auto.sohuauto.repository.AuthRepository;
import com.sohu.auto.sohuauto.repository.BaseRepository;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.auto.sohuauto.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛主页面
 */
public class RexxarFragment extends BaseFragment implements RexxarForumContract.IRexxarForumView {

    @BindView(R.id.fwv_web_content)
    ForumWebView rexxarView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    private RexxarForumContract.IRexxarForumPresenter mPresenter;
    private PullToRefreshWidget mRefreshWidget;
    private LoadingWidget mLoadingWidget;
    private ImageSelectorWidget mImageSelectorWidget;
    private String mUrl;

    public static RexxarFragment newInstance() {
        return new RexxarFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The url comes from a Bundle stored under the key "bundle" in the hosting activity's
        // intent, not from fragment arguments. Without that bundle mUrl stays null and the default
        // uri is loaded.
        Bundle bundle = getHoldingActivity().getIntent().getBundleExtra("bundle");
        if(bundle != null)
        {
            mUrl = bundle.getString("url");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_rexxar;
    }

    @Override
    protected void onInitViews() {
        initMVP();
        // Widgets are added before either load call, so they are already on the web view when the
        // page is requested.
        initWidget();

        // A url passed in goes through loadUrl; otherwise the fixed uri goes through loadUri.
        if (mUrl != null) {
            rexxarView.loadUrl(mUrl);
        } else {
            rexxarView.loadUri("sohuauto://auto.sohu.com/rexxar");
        }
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
        // The refresh widget is kept in a field because the refresh listener below calls its
        // callback. The image selector is kept because onImageChoosingResult calls its callback.
        mRefreshWidget = new PullToRefreshWidget();
        rexxarView.addRexxarWidget(mRefreshWidget);
        // A pull-to-refresh gesture on the web view is forwarded to the refresh widget's callback.
        rexxarView.setOnRefreshListener(new ForumWebView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshWidget.callback();
            }
        });
        mLoadingWidget = new LoadingWidget(mActivity);
        rexxarView.addRexxarWidget(mLoadingWidget);
        mImageSelectorWidget = new ImageSelectorWidget(this);
        rexxarView.addRexxarWidget(mImageSelectorWidget);
        rexxarView.addRexxarWidget(new ResetPageWidget());
    }

    private void initMVP() {
        List<BaseRepository> repositories = new ArrayList<>();
        // AuthRepository is the only repository given to the presenter.
        repositories.add(new AuthRepository(mActivity));
        // the presenter hands itself back through setPresenter
        new RexxarForumPresenter(this, repositories);
        // start and register run on whatever presenter setPresenter stored during construction.
        mPresenter.start();
        mPresenter.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register call made in initMVP.
        mPresenter.unregister();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with unRegister in onStop, so the web view is registered only while the fragment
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
        ToastUtils.showToast(mActivity, tips);
    }

    @Override
    public void onLoginStatusChange(JSONObject status) {
        // The login status object is sent to the page as JSON text with the userLoginStatusChanged
        // event.
        rexxarView.notifyJsEvent("userLoginStatusChanged", status.toJSONString());
    }

    @Override
    public void onImageChoosingResult(Uri uri) {
        // The page is told that a transfer has started before the uri is resolved to a file path
        // and decoded. The decoded result string is then passed to the image-selector widget's
        // callback.
        rexxarView.notifyJsEvent("startTransferImage");
        String path = UriUtils.getImageAbsolutePath(mActivity, uri);
        new ImageDecodeTask(mActivity)
                .setDecodeResultListener(new ImageDecodeTask.DecodeResultListener() {
                    @Override
                    public void result(String result) {
                        mImageSelectorWidget.callback(result);
                    }
                })
                .execute(path);
    }

    @Override
    public void goBack() {
        // Back navigation is left to the page through a goBack event.
        rexxarView.notifyJsEvent("goBack");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed to the presenter with their codes and data unchanged.
        mPresenter.result(requestCode, resultCode, data);
    }
}
