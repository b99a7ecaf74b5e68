/*
 * Shows one news article: a cover image sized to the screen, the article HTML in a WebView built
 * in code, and a bar with back, comment, favorite and share actions. A presenter supplied through
 * setPresenter fetches the data and is started in onActivityCreated. Results come back through the
 * NewsContract.View callbacks, which toggle the loading view, the error panel and the favorite
 * icon. Scripts in the page call back through an object exposed as "android" to open the picture
 * browser or a column page. setPresenter must run before onActivityCreated; otherwise only a log
 * line is written and loading never starts.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.NewsContract;
import com.sohu.auto.sohuauto.entities.news.NewsDetailInfo;
import com.sohu.auto.sohuauto.listener.WebViewDownLoadListener;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.sohuauto.net.Session;
import com.sohu.auto.sohuauto.ui.activities.AtlasActivity;
import com.sohu.auto.sohuauto.ui.activities.ColumnActivity;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.sohuauto.ui.views.LoadingView;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.auto.sohuauto.utils.TransformUtils;
import com.sohu.auto.sohuauto.widgets.CommentDialog;
import com.sohu.auto.sohuauto.widgets.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import org.parceler.Parcels;

import rx.Observable;

/**
 * NewsFragment
 * <p/>
 * <p>新闻页面的fragment</p>
 */
public class NewsFragment extends BaseFragment implements NewsContract.View, CommentDialog.OnSendListener {
    /**
     * When a result arrives with this request code from the picture browser, onActivityResult asks
     * the presenter to reload the favorite status.
     */
    private static final int BROWSER_PICS_REQUEST_CODE = 100;
    //封面图
    @BindView(R.id.iv_news_fragment_news_cover)
    ImageView ivNewsCover;
    //网页容器
    @BindView(R.id.rl_news_fragment_web_container)
    RelativeLayout rlWebContainer;
    @BindView(R.id.iv_news_fragment_favorite)
    ImageView ivFavorite;
    //加载新闻失败的容器
    @BindView(R.id.rl_news_net_error)
    RelativeLayout rlNetError;
    @BindView(R.id.iv_news_loading_anim)
    LoadingView ivLoading;
    //主持人
    private NewsContract.Presenter mPresenter;
    /**
     * Not bound from the layout: created in onInitViews, added to rlWebContainer there, and
     * destroyed and nulled in onDestroy.
     */
    WebView wvNews;
    /**
     * Only set for a notification launch; otherwise it stays null and the presenter is started
     * with start() instead.
     */
    private Long newsId;
    private boolean isFromNotification = false;
    //封面图最大宽度
    private int coverWidth = 0;
    //封面图最大高度
    private int coverHeight = 0;
    //是否是来自主页的点击事件
    private boolean mIsFromHomepage = false;

    //评论框
    CommentDialog mCommentDialog;

    /**
     * The flag is read back in onInitViews under the same key, and when true the favorite button
     * is hidden.
     */
    public static NewsFragment newInstance(boolean isFromHomepage) {
        Bundle args = new Bundle();
        args.putBoolean("isFromHomePage", isFromHomepage);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news;
    }

    @Override
    protected void onInitViews() {
        coverWidth = DeviceInfo.getScreenWidth(getHoldingActivity());
        // Height is two thirds of the screen width, e.g. a 1080 px wide screen gives 720 px; these
        // bounds are passed to Glide in showHeaderImage.
        coverHeight = coverWidth * 2 / 3;
        Debug.i("NewsFragment", "w:" + coverWidth + ",h:" + coverHeight);
        mIsFromHomepage = getArguments().getBoolean("isFromHomePage", false);
        if (mIsFromHomepage) {
            ivFavorite.setVisibility(View.GONE);
        }

        // A notification launch carries the news id in the activity's intent; if the id extra is
        // missing it reads as 0.
        isFromNotification = getHoldingActivity().getIntent().getBooleanExtra("EXTRA_IS_FROM_NOTIFICATION", false);
        if (isFromNotification)
            newsId = getHoldingActivity().getIntent().getLongExtra("push_news_id", 0);

        // Uses the application context rather than the activity's.
        wvNews = new WebView(getContext().getApplicationContext());
        wvNews.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = wvNews.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);

        String ua = settings.getUserAgentString();
        // The session's user agent is appended to the WebView's default one, separated by a space.
        settings.setUserAgentString(ua + " "+Session.getInstance().getUserAgent());

        wvNews.setWebChromeClient(new ChromeClient());
        wvNews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        wvNews.setDownloadListener(new WebViewDownLoadListener(getContext()));
        // Page scripts reach JavaScriptInterface as window.android; only its methods marked
        // @JavascriptInterface are callable from the page.
        wvNews.addJavascriptInterface(new JavaScriptInterface(), "android");

        // Cached content is used whenever present, even if expired; the network is used only on a
        // cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAppCacheEnabled(true);
        String appCaceDir = getHoldingActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCaceDir);
        rlWebContainer.addView(wvNews);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPresenter == null) {
            Debug.i(NewsFragment.class, "mPresenter is null");
        } else {
            // Uses the id read from the intent in onInitViews.
            if (isFromNotification)
                mPresenter.startFromNotification(newsId);
            else
                mPresenter.start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BROWSER_PICS_REQUEST_CODE) {
            mPresenter.loadFavoriteStatus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wvNews != null) {
            Debug.d(NewsFragment.class, "Clear webview's resources");
            // The WebView is taken out of its container before clearHistory and destroy, and the
            // field is nulled so the check above skips a second pass.
            wvNews.removeAllViews();
            ((ViewGroup) wvNews.getParent()).removeView(wvNews);
            wvNews.setTag(null);
            wvNews.clearHistory();
            wvNews.destroy();
            wvNews = null;
        }
    }

    @OnClick(R.id.iv_news_fragment_back)
    public void back() {
        // On API 21 and later finishAfterTransition runs the reverse scene transition before
        // finishing; older versions just finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getHoldingActivity().finishAfterTransition();
        } else {
            getHoldingActivity().finish();
        }
    }

    @OnClick(R.id.tv_news_fragment_comment)
    public void comment() {
        // The dialog is built once and reused; the fragment is its send listener, so the text
        // typed there arrives in send().
        if (mCommentDialog == null) {
            mCommentDialog = CommentDialog.newsInstance();
            mCommentDialog.setOnSendListener(this);
        }
        mCommentDialog.show();
    }

    @OnClick(R.id.iv_news_fragment_favorite)
    public void favorite() {
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_NewsDetail_Share");
        mPresenter.collectNews();
    }

    @OnClick(R.id.iv_news_fragment_share)
    public void share() {
        MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_NewsDetail_Share");
        mPresenter.shareNews();
    }

    @OnClick(R.id.rl_news_net_error)
    public void reLoad() {
        // Always calls start(), even when the page first came from a notification and was started
        // with startFromNotification.
        mPresenter.start();
    }

    @Override
    public void showHeaderImage(String imgUrl) {
        // The image is scaled to fit within coverWidth by coverHeight, with a placeholder shown
        // until it loads.
        Glide.with(this)
                .load(imgUrl)
                .fitCenter()
                .override(coverWidth, coverHeight)
                .placeholder(R.mipmap.img_place_holder_style_2)
                .into(ivNewsCover);
    }

    @Override
    public void loadHeaderImgFail() {

    }

    @Override
    public void showNews(String newsStr) {
        // Without a network the HTML is not loaded at all: a toast is shown, the loading view is
        // hidden and the error panel is shown, and tapping that panel calls reLoad.
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
            ivLoading.setVisibility(View.GONE);
            rlNetError.setVisibility(View.VISIBLE);
        } else {
            // The data is passed as-is with an explicit UTF-8 encoding and no base URL.
            wvNews.loadDataWithBaseURL(null, newsStr, "text/html", "UTF-8", null);
            rlNetError.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFavoriteStatus(boolean isFavorite) {
        // The same two drawables are used by collectSuccess and cancelCollectSuccess, so the icon
        // always reflects the last reported state.
        ivFavorite.setImageResource(isFavorite ? R.drawable.v_news_collected : R.drawable.v_news_collection);
    }

    @Override
    public void collectSuccess() {
        ivFavorite.setImageResource(R.drawable.v_news_collected);
        ToastUtils.showToast(getContext(), "收藏成功");
    }

    @Override
    public void collectFail() {
        ToastUtils.showToast(getContext(), "收藏失败");
    }

    @Override
    public void cancelCollectSuccess() {
        ivFavorite.setImageResource(R.drawable.v_news_collection);
        ToastUtils.showToast(getContext(), "已取消收藏");
    }

    @Override
    public void cancelCollectFail() {
        ToastUtils.showToast(getContext(), "取消收藏失败");
    }


    @Override
    public void showShareView(ShareContent shareContent) {
        // The share dialog opens only when a network is available; otherwise only the toast is
        // shown.
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
        } else {
            ShareDialog.getInstance(getHoldingActivity())
                    .withShareContent(shareContent)
                    .show();
        }
    }

    @Override
    public void loadNewsFail() {
        // The toast appears only when offline, but the loading view is hidden and the error panel
        // shown in every case.
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
        }
        ivLoading.setVisibility(View.GONE);
        rlNetError.setVisibility(View.VISIBLE);
    }

    @Override
    public Observable.Transformer bindToLifecycle() {
        // The transformer comes from TransformUtils.defaultNetConfig for the holding activity.
        return TransformUtils.defaultNetConfig(getHoldingActivity());
    }

    @Override
    public void setPresenter(NewsContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void send(String comment) {
        Debug.i(NewsFragment.class, comment);
    }

    class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Debug.i(NewsFragment.class, "newProgress:" + newProgress);
            // The loading view is hidden once the page is half loaded, e.g. progress 50 out of
            // 100; the null check covers the field being unset when this callback runs.
            if (ivLoading != null && newProgress >= 50) {
                ivLoading.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A page whose title contains "404" anywhere hides the whole WebView and the loading
            // view; the error panel is not shown for this case.
            if (title.contains("404")) {
                view.setVisibility(View.GONE);
                ivLoading.setVisibility(View.GONE);
            }
        }
    }

    //js调用java方法所需要的类
    private class JavaScriptInterface {

        //从web中点击图片后，打开浏览图片的activity
        @JavascriptInterface
        public void showImages(int startPicPosition) {
            Debug.d("test", "showImages index:" + startPicPosition);
            // Called from page script with the index of the tapped picture; the detail info and
            // the news object from the presenter are wrapped with Parceler so AtlasActivity can
            // open at that picture.
            NewsDetailInfo newsDetailInfo = mPresenter.getNewsDetailInfo();
            Intent intent = new Intent(getHoldingActivity(), AtlasActivity.class);
            intent.putExtra("newsDetailInfo", Parcels.wrap(newsDetailInfo));
            intent.putExtra("current_pic_index", startPicPosition);
            Bundle bundle = new Bundle();
            bundle.putParcelable("news", Parcels.wrap(mPresenter.getNews()));
            intent.putExtra("atlas_bundle", bundle);
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getHoldingActivity());
            // Started for a result so that returning from the picture browser triggers the
            // favorite status reload in onActivityResult.
            startActivityForResult(intent, BROWSER_PICS_REQUEST_CODE, optionsCompat.toBundle());
        }

        //从web中回调，打开对应的专栏页并关闭当前页
        @JavascriptInterface
        public void toColumnActivity(int columnID) {
            Debug.d("test", "js callBack columnID:" + columnID);
            Intent intent = new Intent(getHoldingActivity(), ColumnActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("column_id", columnID);
            intent.putExtra("column_bundle", bundle);
            // The column page is started first and then the holding activity is finished, so the
            // article is not shown again after leaving the column page.
            startActivity(intent);
            getHoldingActivity().finish();
        }
    }
}
