/*
 * Shows a web page in a WebView under one of three action-bar layouts chosen by the intent's type
 * extra, and lets the user share the page or bookmark it as a news item. Setup reads the intent
 * extras, builds the action bar, loads the page and prepares a share dialog. The news id taken
 * from the URL's trailing numeric segment keys every bookmark lookup in CollectionNewsManager. The
 * inner WebViewClient routes clicked links: app-scheme JSON links open a share dialog or a car
 * detail screen, inquiry links open the price-inquiry screen, non-http links go to an outside app,
 * and the rest load in place.
 */
package com.sohu.auto.sohuauto.modules.searchcar.component.WebView;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.BaseActivitySearchCar;
import com.sohu.auto.sohuauto.modules.searchcar.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.searchcar.activity.InquiryPriceActivity;
import com.sohu.auto.sohuauto.modules.common.WebView.WebViewEntity.WebViewModelBean;
import com.sohu.auto.sohuauto.modules.common.WebView.WebViewResponse;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CollectionNewsManager;
import com.sohu.auto.sohuauto.modules.searchcar.entities.News;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToastUtils;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.sohuauto.net.Session;
import com.sohu.auto.sohuauto.widgets.ShareDialog;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewActivity extends BaseActivitySearchCar implements View.OnClickListener {

    /**
     * Keys for the launching intent: title, url and type drive the toolbar and page setup, while
     * the rest feed sharing and bookmarking.
     */
    public static final String INTENT_EXTRA_TITLE = "title";
    public static final String INTENT_EXTRA_URL = "url";
    public static final String INTENT_EXTRA_TYPE = "type";
    public static final String INTENT_EXTRA_AUTHOR = "author";
    public static final String INTENT_EXTRA_SHARE_PIC = "share_pic";
    public static final String INTENT_EXTRA_SHARE_TITLE = "share_title";
    public static final String INTENT_EXTRA_SHARE_DESC = "share_desc";
    public static final String INTENT_EXTRA_SHARE_URL = "share_url";

    /**
     * 只显示X标志,不显示分享和收藏
     */
    public static final int TOOLBAR_TYPE_ONLY_CLOSE = 1;
    /**
     * 显示分享和收藏2个按钮
     */
    public static final int TOOLBAR_TYPE_MARK_SHARE = 2;
    /**
     * 只显示分享按钮
     */
    public static final int TOOLBAR_TYPE_ONLY_SHARE = 3;
    private ProgressWebView webView;
    /**
     * Error layout shown in place of the WebView when a main-frame load fails; initOnError hides
     * it at startup.
     */
    private ViewGroup ViewOnError;
    private String url;
    private int type;
    /**
     * These defaults are overwritten by the intent extras in initViewAfterSetContentView, so they
     * may become null; share payloads fall back to a default logo and to the page URL when the
     * picture or share URL is empty.
     */
    private String sharePicUrl = "";
    private String shareTitle = "";
    private String shareDesc = "";
    private String shareUrl = "";
    private ShareDialog shareDialog;
    private ImageView ivCollect;
    private CollectionNewsManager mCollectionNewsManager;
    private String title;
    /**
     * Digits of the URL's last path segment, or null when the URL has none; bookmarking requires
     * it.
     */
    private String newsId;
    private String author;
    private Pattern pattern;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViewAfterSetContentView() {
        // Must be compiled before getNewsId runs a few lines below, since getNewsId matches
        // against it. It captures the digits between the last two slashes at the very end: a URL
        // ending in /4567/ gives 4567, while one ending in /4567 or /4567.html gives no match.
        pattern = Pattern.compile("/(\\d+)/$");
        mCollectionNewsManager = new CollectionNewsManager(getApplicationContext());
        title = getIntent().getStringExtra(INTENT_EXTRA_TITLE);
        url = getIntent().getStringExtra(INTENT_EXTRA_URL);
        newsId = getNewsId(url);
        // A missing type defaults to 1, the close-only toolbar.
        type = getIntent().getIntExtra(INTENT_EXTRA_TYPE, 1);
        sharePicUrl = getIntent().getStringExtra(INTENT_EXTRA_SHARE_PIC);
        shareTitle = getIntent().getStringExtra(INTENT_EXTRA_SHARE_TITLE);
        shareDesc = getIntent().getStringExtra(INTENT_EXTRA_SHARE_DESC);
        author = getIntent().getStringExtra(INTENT_EXTRA_AUTHOR);
        // initView relies on title, type, url and newsId being set above: the toolbar reads the
        // title and type, the collect icon state depends on newsId, and the WebView loads url.
        initView();
        shareUrl = getIntent().getStringExtra(INTENT_EXTRA_SHARE_URL);
        // The first share payload uses a bundled logo image when no picture was passed and the
        // page URL when no share URL was passed; onClick rebuilds it the same way each time the
        // share button is pressed.
        ShareContent shareContent = new ShareContent(shareTitle, StringUtils.isEmpty(sharePicUrl) ?
                "http://cdn.example/app/pic/logo_113_114.png" : sharePicUrl, shareDesc,
                StringUtils.isEmpty(shareUrl) ? url : shareUrl);
        shareDialog = ShareDialog.getInstance(this).withShareContent(shareContent);
    }

    private void initView() {
        initActionBar();
        initWebView();
        initOnError();
    }

    private void initActionBar() {
        ActionbarUtils.setUpActionBar(this);
        View layoutActionbar;
        // A type outside 1 to 3 matches no branch, so no custom action-bar layout is inflated.
        if (type == TOOLBAR_TYPE_ONLY_CLOSE) {
            layoutActionbar = View.inflate(this, R.layout.actionbar_back_title, null); // only
            // title
            ActionbarUtils.initActionBarContent(this, layoutActionbar);
            setActionBack(layoutActionbar);
            setActionTitle(layoutActionbar, title);
        } else if (type == TOOLBAR_TYPE_MARK_SHARE) {
            layoutActionbar = View.inflate(this, R.layout.actionbar_back_title_collect_share, null); // titple
            // collect share title
            ActionbarUtils.initActionBarContent(this, layoutActionbar);
            setActionBack(layoutActionbar);
            ImageView ivShare = (ImageView) layoutActionbar.findViewById(R.id.actionbar_share);
            ivCollect = (ImageView) layoutActionbar.findViewById(R.id.actionbar_collect);
            ivCollect.setOnClickListener(this);
            // The collect icon starts filled only if a bookmark with this news id is stored;
            // without an id the default icon stays and tapping it later shows an error toast.
            if (!StringUtils.isEmpty(newsId)) {
                setCollectImageRes(mCollectionNewsManager.getNewsById(newsId) != null ? true : false);
            }

            ivShare.setOnClickListener(this);
        } else if (type == TOOLBAR_TYPE_ONLY_SHARE) {
            layoutActionbar = View.inflate(this, R.layout.actionbar_back_title_collect_share, null); // titple
            // collect share title
            ActionbarUtils.initActionBarContent(this, layoutActionbar);
            setActionBack(layoutActionbar);
            ImageView ivShare = (ImageView) layoutActionbar.findViewById(R.id.actionbar_share);
            ivCollect = (ImageView) layoutActionbar.findViewById(R.id.actionbar_collect);
            // Same layout as type 2, but the collect button is hidden and gets no listener, so
            // only sharing responds.
            ivCollect.setVisibility(View.GONE);
            ivShare.setOnClickListener(this);
        }
    }

    private void initWebView() {
        webView = new ProgressWebView(this);

        webView = (ProgressWebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		/*
         * 设置打开页面适应屏幕
		 */
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置UA
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + Session.getInstance().getUserAgent());
        webView.loadUrl(url);
        webView.setDownloadListener(new WebViewDownLoadListener());
        // MyWebViewClient replaces the base client's link handling entirely, so modelid: and
        // openurlforapp: links are not passed to a listener and go to startSystemWebView like any
        // other non-http link.
        webView.setWebViewClient(new MyWebViewClient());
    }

    private class WebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // Downloads are not handled in-app: the file URL is handed to whatever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * 启动系统浏览器
     *
     * @param url
     */
    private void startSystemWebView(String url) {
        // Failures such as no app being able to open the URL are caught and only printed, so an
        // unhandled link leaves the page unchanged.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            String content_url = url;
            Uri content_Uri = Uri.parse(content_url);
            intent.setData(content_Uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOnError() {
        ViewOnError = (ViewGroup) findViewById(R.id.onError);
        // Starts in the loaded state; onReceivedError flips both views for main-frame failures.
        ViewOnError.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history; only when there is nothing to go back to
        // does the activity's default back handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null && webView.canGoBack())) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_share:
                ShareContent shareContent = new ShareContent(shareTitle,
                        StringUtils.isEmpty(sharePicUrl) ? "http://cdn.example/app/pic/logo_113_114.png" : sharePicUrl,
                        shareDesc, StringUtils.isEmpty(shareUrl) ? url : shareUrl);
                shareDialog.withShareContent(shareContent).show();
                break;
            case R.id.actionbar_collect:
                // Bookmarking is keyed by the news id, so pages whose URL lacks the trailing
                // numeric segment cannot be collected.
                if (StringUtils.isEmpty(newsId)) {
                    ToastUtils.ShowCenter(getApplicationContext(), "获取文章id出错");
                    return;
                }
                // Acts as a toggle: an existing bookmark is deleted, otherwise a new one is added.
                // The icon changes only when the database call reports success, so after a failed
                // call it still matches the stored state.
                News selectNews = mCollectionNewsManager.getNewsById(newsId);
                if (selectNews != null) {
                    boolean flag = mCollectionNewsManager.deleteNewsById(newsId);
                    if (flag) {
                        setCollectImageRes(false);
                        ToastUtils.ShowCenter(getApplicationContext(),
                                getResources().getString(R.string.collect_del_news_success));
                    } else {
                        ToastUtils.ShowCenter(getApplicationContext(),
                                getResources().getString(R.string.collect_del_news_fail));
                    }
                } else {
                    News news = createNewsInfo(newsId);
                    boolean flag = mCollectionNewsManager.addNews(news);
                    if (flag) {
                        setCollectImageRes(true);
                        ToastUtils.ShowCenter(getApplicationContext(),
                                getResources().getString(R.string.collect_news_success));
                    } else {
                        ToastUtils.ShowCenter(getApplicationContext(),
                                getResources().getString(R.string.collect_news_fail));
                    }
                }
                break;
            case R.id.actionbar_right_text:
                finish();
                break;

        }
    }

    /**
     * 新建一个新闻信息类
     *
     * @param newsId
     * @return
     */
    private News createNewsInfo(String newsId) {
        // The bookmark stores the page URL rather than the share URL, plus the share title and
        // picture, which may be null or empty when not passed in the intent.
        News news = new News();
        news.id = newsId;
        news.url = url;
        news.title = shareTitle;
        news.author = author;
        news.picUrl = sharePicUrl;
        return news;
    }

    /**
     * Needs ivCollect, which initActionBar assigns only for types 2 and 3; it is called only from
     * the type 2 setup and from the collect click, whose listener is set only for type 2.
     */
    private void setCollectImageRes(boolean hasCollected) {
        if (hasCollected) {
            ivCollect.setImageResource(R.drawable.action_menu_has_collect);
        } else {
            ivCollect.setImageResource(R.drawable.action_menu_collect);
        }
    }

    /**
     * Returns null for an empty URL or no match; any exception during matching is logged and also
     * yields null.
     */
    private String getNewsId(String url) {
        String newsId = null;
        try {
            if (!StringUtils.isEmpty(url)) {
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    newsId = matcher.group(1);
                }
            }
        } catch (Exception ex) {
            LogUtil.d("test", "匹配结果失败:" + ex.getMessage());
        }
        return newsId;
    }

    /**
     * Overrides link handling without calling the base version and always returns true, so the
     * WebView never navigates on its own; the decoded URL drives every decision, while plain web
     * links are reloaded from the undecoded form.
     */
    class MyWebViewClient extends WebViewBaseClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String rawUrl = url;
            try {
                url = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Text after the sohuautoapp: prefix is JSON. It is parsed once untyped to read the
            // type field, then again with a typed result: type 3 carries share data, and any other
            // type is read as a car model whose id opens CarDetailActivity. Parse errors are
            // caught and a missing result is skipped, so such a link then does nothing.
            if (url.startsWith("sohuautoapp:")) {
                String str = url.substring("sohuautoapp:".length());
                try {
                    Gson gson = new Gson();
                    WebViewResponse webViewResponse = gson.fromJson(str, WebViewResponse.class);
                    LogUtil.d("test", "str:" + str);
                    int urlType = webViewResponse.getType();
                    if (urlType == 3) {
                        TypeToken<WebViewResponse<ShareInfo>> shareToken = new TypeToken<WebViewResponse<ShareInfo>>() {
                        };
                        WebViewResponse<ShareInfo> webViewShareInfoResponse = gson.fromJson(str, shareToken.getType());
                        ShareInfo shareInfo = webViewShareInfoResponse.getResult();
                        if (shareInfo != null) {
                            ShareContent shareContent = new ShareContent(shareInfo.title, shareInfo.picurl,
                                    shareDesc, shareInfo.url);
                            shareDialog.withShareContent(shareContent).show();
                        }
                    } else {
                        TypeToken<WebViewResponse<WebViewModelBean>> modelToken = new TypeToken<WebViewResponse<WebViewModelBean>>() {
                        };
                        WebViewResponse<WebViewModelBean> webViewSubModelResponse = gson.fromJson(str,
                                modelToken.getType());
                        WebViewModelBean subModelBean = webViewSubModelResponse.getResult();
                        if (subModelBean != null && subModelBean.getModelId() != null) {
                            Intent intent = new Intent(getApplicationContext(), CarDetailActivity.class);
                            intent.putExtra("model_id", subModelBean.getModelId());
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
			/*
             * 处理从移动页面询价的跳转
			 */
            } else if (!url.startsWith("http")) {
                startSystemWebView(url);
            } else {

                LogUtil.e("MyWebViewClient", "url " + url);
                // The inquiry page is replaced by the native price-inquiry screen, fed with ids
                // parsed from the query string.
                if (url.startsWith("http://inquiry.example/xunjia.html?")) {

                    String modelId = "", dealerId = "", trimId = "";

                    String parames = url.substring("http://inquiry.example/xunjia.html?".length());
                    LogUtil.e("MyWebViewClient", parames);
                    // Each pair is split on '=' and only the second piece is kept, so modelId=12
                    // gives 12, a pair without '=' is ignored, and a=b=c keeps only b. Keys are
                    // matched by prefix, both trimmId and trimId are accepted, and ids not found
                    // stay empty strings.
                    String[] p = parames.split("&");
                    for (String data : p) {
                        String[] datas = data.split("=");
                        if (datas.length > 1) {
                            String d = datas[1];
                            if (data.startsWith("modelId")) {
                                modelId = d;
                            } else if (data.startsWith("trimmId") || data.startsWith("trimId")) {
                                trimId = d;
                            } else if (data.startsWith("dealerId")) {
                                dealerId = d;
                            }
                        }
                    }

                    LogUtil.e("MyWebViewClient", String.format("dealerId:%s modelId:%s", dealerId, modelId));
                    Intent i = new Intent(WebViewActivity.this, InquiryPriceActivity.class);
                    i.putExtra("dealer_id", dealerId);
                    i.putExtra("model_id", modelId);
                    i.putExtra("trim_id", trimId);
                    i.putExtra("entrance", "hehehehe");
                    WebViewActivity.this.startActivity(i);
                } else {

                    // Other web links load inside this WebView from the raw, undecoded URL, so
                    // escaped characters in the query are sent as received.
                    view.loadUrl(rawUrl);
                }
            }

            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtil.d("test", "requestUrl:" + request.getUrl().toString());
            // Subresource failures are only logged; a main-frame failure hides the page and shows
            // the error layout and a toast.
            if (request.isForMainFrame()) {
                view.setVisibility(View.GONE);
                ViewOnError.setVisibility(View.VISIBLE);
                Toast.makeText(WebViewActivity.this, "页面加载失败", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Gson fills these private fields by reflection from the result of a type 3 JSON message; a
     * field absent from the JSON stays null.
     */
    private static class ShareInfo {
        private String title;
        private String url;
        private String picurl;
    }

}
