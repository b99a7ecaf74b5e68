/*
 * An activity that shows a web page named in its intent extras inside a ProgressWebView, with an
 * action bar picked by a toolbar type: back and title only, collect plus share, or share only.
 * onCreate reads the extras, takes a news id from the URL's trailing numeric path segment, builds
 * the views, and then prepares a share dialog whose link and image fall back to the page URL and a
 * default logo. The collect button toggles the page in a CollectionNewsManager store keyed by that
 * id. MyWebViewClient takes over every navigation: "sohuautoapp:" JSON opens the share dialog or a
 * car detail screen, non-http URLs go to an external app, inquiry-price URLs open
 * InquiryPriceActivity, and other http URLs are loaded in place. Load errors hide the page and
 * show an error layout.
 */
package com.sohu.auto.sohuauto.modules.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.sohu.auto.sohuauto.base.PushStatisticActivity;
import com.sohu.auto.sohuauto.components.ShareDialog;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CollectionNewsManager;
import com.sohu.auto.sohuauto.modules.cardetail.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.common.WebView.ProgressWebView;
import com.sohu.auto.sohuauto.modules.common.WebView.WebViewBaseClient;
import com.sohu.auto.sohuauto.modules.common.WebView.WebViewEntity.WebViewModelBean;
import com.sohu.auto.sohuauto.modules.common.WebView.WebViewResponse;
import com.sohu.auto.sohuauto.modules.searchcar.entities.News;
import com.sohu.auto.sohuauto.modules.searchcar.activity.InquiryPriceActivity;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.cyan.android.sdk.util.StringUtil;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewActivity extends PushStatisticActivity implements View.OnClickListener{

    public static final String INTENT_EXTRA_TITLE = "title";
    public static final String INTENT_EXTRA_URL= "url";
    public static final String INTENT_EXTRA_TYPE = "type";
    public static final String INTENT_EXTRA_SHARE_PIC = "share_pic";
    public static final String INTENT_EXTRA_SHARE_TITLE = "share_title";
    public static final String INTENT_EXTRA_SHARE_DESC = "share_desc";
    public static final String INTENT_EXTRA_AUTHOR = "author";
    public static final String INTENT_EXTRA_SHARE_URL = "share_url";

    /* 仅显示返回和标题：*/
    public static final int TOOLBAR_TYPE_ONLY_CLOSE = 1;
    /* 显示收藏和分享：*/
    public static final int TOOLBAR_TYPE_MARK_SHARE = 2;
    /* 仅显示分享：*/
    public static final int TOOLBAR_TYPE_ONLY_SHARE = 3;

    private String sharePicUrl = "";
    private String shareTitle = "";
    private String shareDesc = "";
    private String shareUrl = "";
    private String title;
    private String url;
    private int type;
    private String newsId;
    private String author;

    /**
     * Error layout; it starts hidden and is shown by MyWebViewClient's error handlers.
     */
    private ViewGroup ViewOnError;
    private ProgressWebView webView;
    private ShareDialog shareDialog;
    private Pattern pattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        pattern = Pattern.compile("/(\\d+)/$");
        // Must exist before initView, because initActionBar queries it to set the collect icon.
        mCollectionNewsManager = new CollectionNewsManager(getApplicationContext());

        title = getIntent().getStringExtra(INTENT_EXTRA_TITLE);
        url = getIntent().getStringExtra(INTENT_EXTRA_URL);
        // Runs after the pattern is compiled; otherwise the matcher call throws, getNewsId catches
        // it, and newsId stays null.
        newsId = getNewsId(url);
        // A missing extra defaults to back-and-title. An unknown value leaves only the basic
        // action bar setup.
        type = getIntent().getIntExtra(INTENT_EXTRA_TYPE, TOOLBAR_TYPE_ONLY_CLOSE);
        sharePicUrl = getIntent().getStringExtra(INTENT_EXTRA_SHARE_PIC);
        shareTitle = getIntent().getStringExtra(INTENT_EXTRA_SHARE_TITLE);
        shareDesc = getIntent().getStringExtra(INTENT_EXTRA_SHARE_DESC);
        author = getIntent().getStringExtra(INTENT_EXTRA_AUTHOR);

        // Runs after title, type and newsId are set, because initActionBar reads them.
        initView();

        shareUrl = getIntent().getStringExtra(INTENT_EXTRA_SHARE_URL);
        // A blank picture falls back to the default logo address and an empty share link to the
        // page URL; onClick re-applies the same fallbacks each time.
        shareDialog = new ShareDialog(this, StringUtil.isBlank(sharePicUrl) ? "http://m1.auto.itc.cn/auto-app/pic/logo_113_114.png" : sharePicUrl,
                StringUtils.isEmpty(shareUrl) ? url : shareUrl,
                shareTitle, shareDesc);
        shareDialog.setCanceledOnTouchOutside(true);

    }

    /**
     * The error view is set up last, because initOnError changes the visibility of the web view
     * created before it.
     */
    private void initView() {
        initActionBar();
        initWebView();
        initOnError();
    }

    private void initActionBar() {
        ActionbarUtils.setUpActionBar(this);

        if(type == TOOLBAR_TYPE_ONLY_CLOSE) {
            View viewActionBar = View.inflate(this, R.layout.actionbar_back_title, null);
            ActionbarUtils.initActionBarContent(this, viewActionBar);

            setActionBack(viewActionBar);
            setActionTitle(viewActionBar, title);

        } else if(type == TOOLBAR_TYPE_MARK_SHARE) {
            View viewActionBar = View.inflate(this, R.layout.actionbar_back_title_collect_share, null);
            ActionbarUtils.initActionBarContent(this, viewActionBar);
            setActionBack(viewActionBar);

            ImageView ivShare = (ImageView)viewActionBar.findViewById(R.id.actionbar_share);
            // ivCollect is only assigned in the two share layouts, so it stays null in
            // back-and-title mode.
            ivCollect = (ImageView)viewActionBar.findViewById(R.id.actionbar_collect);
            ivCollect.setOnClickListener(this);

            // The icon reflects stored state only when an id was found; a non-null lookup means
            // the page is already collected.
            if(!StringUtils.isEmpty(newsId)) {
                setCollectImageRes(mCollectionNewsManager.getNewsById(newsId) != null);
            }

            ivShare.setOnClickListener(this);

        } else if(type == TOOLBAR_TYPE_ONLY_SHARE) {
            View viewActionBar = View.inflate(this, R.layout.actionbar_back_title_collect_share, null);
            ActionbarUtils.initActionBarContent(this, viewActionBar);
            setActionBack(viewActionBar);

            ImageView ivShare = (ImageView)viewActionBar.findViewById(R.id.actionbar_share);
            ivCollect = (ImageView)viewActionBar.findViewById(R.id.actionbar_collect);
            // The same layout as collect-plus-share is reused, with the collect button hidden.
            ivCollect.setVisibility(View.GONE);

            ivShare.setOnClickListener(this);
        }
    }

    private void initWebView() {
        webView = new ProgressWebView(this);
        // The layout's ProgressWebView is the one used from here on; its constructors already add
        // the progress bar and the user-agent suffix.
        webView = (ProgressWebView) findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持 JavaScript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持 window.open
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);

        webView.loadUrl(url);
        // A download request is handed to an external viewer as an ACTION_VIEW intent, not
        // downloaded inside the app.
        webView.setDownloadListener(new WebViewDownLoadListener());
        MyWebViewClient webViewClient = new MyWebViewClient();
        webView.setWebViewClient(webViewClient);
    }

    /**
     * Opens the URL in whatever app handles it. A failure such as no matching activity is caught
     * and printed, and the page stays as it is.
     */
    private void startSystemWebView(String url) {
        try {
            Intent intent= new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOnError() {
        ViewOnError = (ViewGroup) findViewById(R.id.onError);
        ViewOnError.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    // 点击返回上一页面而不是退出浏览器
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web history; only when there is no history left does the
        // activity handle the key normally.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Store of collected news, created in onCreate before the action bar needs it.
     */
    private CollectionNewsManager mCollectionNewsManager;

    /**
     * Null in back-and-title mode; it is only used from code paths in the share layouts.
     */
    private ImageView ivCollect;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_share:
                // All share fields are re-applied on every tap, because the "sohuautoapp:" share
                // message in MyWebViewClient may have overwritten the dialog with page-supplied
                // values.
                shareDialog.setSiteUrl(StringUtils.isEmpty(shareUrl) ? url : shareUrl);
                shareDialog.setImageUrl(StringUtil.isBlank(sharePicUrl) ? "http://m1.auto.itc.cn/auto-app/pic/logo_113_114.png" : sharePicUrl);
                shareDialog.setTitle(shareTitle);
                shareDialog.setDescription(shareDesc);
                shareDialog.show();
                break;
            case R.id.actionbar_collect:
                // Without an id the page cannot be stored or looked up, so the tap only shows a
                // toast.
                if(StringUtils.isEmpty(newsId)) {
                    ToastUtils.ShowCenter(getApplicationContext(), "获取文章id出错");
                    return;
                }
                // Toggles the entry: an existing entry is deleted, otherwise a new one is added.
                // The icon changes only when the store reports success.
                News selectNews = mCollectionNewsManager.getNewsById(newsId);
                if(selectNews != null) {
                    boolean delResult = mCollectionNewsManager.deleteNewsById(newsId);
                    if(delResult) {
                        setCollectImageRes(false);
                        ToastUtils.ShowCenter(getApplicationContext(), getResources().getString(R.string.collect_del_news_success));
                    } else {
                        ToastUtils.ShowCenter(getApplicationContext(), getResources().getString(R.string.collect_del_news_fail));
                    }
                } else {
                    News news = createNewsInfo(newsId);
                    boolean addResult = mCollectionNewsManager.addNews(news);
                    if(addResult) {
                        setCollectImageRes(true);
                        ToastUtils.ShowCenter(getApplicationContext(), getResources().getString(R.string.collect_news_success));
                    } else {
                        ToastUtils.ShowCenter(getApplicationContext(), getResources().getString(R.string.collect_news_fail));
                    }
                }
                break;
            case R.id.actionbar_right_text:
                finish();
                break;
            default:
        }
    }

    /**
     * Builds a snapshot of the page from the activity's fields; the title comes from the share
     * title, not from the title extra.
     */
    private News createNewsInfo(String newsId) {
        News news = new News();
        news.id = newsId;
        news.url = url;
        news.title = shareTitle;
        news.author = author;
        news.picUrl = sharePicUrl;

        return news;
    }

    /**
     * Requires ivCollect to be set, which holds in the collect-plus-share layout where both
     * callers run.
     */
    private void setCollectImageRes(boolean hasCollected) {
        if(hasCollected) {
            ivCollect.setImageResource(R.drawable.action_menu_has_collect);
        } else {
            ivCollect.setImageResource(R.drawable.action_menu_collect);
        }
    }

    /**
     * Returns null for a null or empty url, for a URL with no trailing numeric segment, or when
     * matching throws.
     */
    private String getNewsId(String url) {
        String result = null;
        // 取出要的内容
        try {
            if (!StringUtils.isEmpty(url)) {
                // 创建 Matcher 对象
                Matcher m = pattern.matcher(url);
                if (m.find()) {
                    result = m.group(1);
                }
            }
        } catch (Exception ex) {
            LogUtil.d("test", "匹配结果失败:" + ex.getMessage());
        }
        return result;
    }

    /**
     * Filled by Gson through reflection from JSON keys named url, picurl and title.
     */
    private static class ShareInfo {
        private String url;
        private String picurl;
        private String title;

    }

    private class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        }
    }

    /**
     * Replaces the base class's URL handling entirely, since it never calls super, so
     * WebViewBaseClient's listener path is not used here.
     */
    class MyWebViewClient extends WebViewBaseClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String decodeUrl = url;
            try {
                decodeUrl = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The undecoded URL is kept for reloading at the end; the decoded text is only used
            // for matching and parsing.
            String originalUrl = url;
            url = decodeUrl;

            if(url.startsWith("sohuautoapp:")){
                String jsonStr = url.substring("sohuautoapp:".length());
                try {
                    Gson gson = new Gson();
                    WebViewResponse webViewResponse = gson.fromJson(jsonStr, WebViewResponse.class);
                    LogUtil.d("test", "str:" + jsonStr);
                    // Type 3 means a share request; any other type is parsed as a car model
                    // message below.
                    int type = webViewResponse.getType();
                    if(type == 3) {
                        // Parsed a second time with a generic type token so that the result
                        // deserializes as ShareInfo rather than as a generic map.
                        WebViewResponse<ShareInfo> diaResponse = gson.fromJson(jsonStr, new TypeToken<WebViewResponse<ShareInfo>>() {}.getType());
                        ShareInfo shareInfo = diaResponse.getResult();
                        if(shareInfo != null) {
                            shareDialog.setSiteUrl(shareInfo.url);
                            shareDialog.setImageUrl(shareInfo.picurl);
                            shareDialog.setTitle(shareInfo.title);
                            // The description stays the one from the intent; the JSON supplies
                            // only the link, the picture and the title.
                            shareDialog.setDescription(shareDesc);
                            LogUtil.d("test", "shareInfo.url:" + shareInfo.url);
                            LogUtil.d("test", "shareInfo.picUrl:" + shareInfo.picurl);
                            LogUtil.d("test", "shareInfo.title:" + shareInfo.title);
                            shareDialog.show();
                        }
                        // Consumed even when the result is missing, so nothing is loaded for this
                        // URL.
                        return true;
                    }

                    // With a model id present, CarDetailActivity is opened with it under
                    // "model_id"; without one, nothing happens.
                    WebViewResponse<WebViewModelBean> diaResponse = gson.fromJson(jsonStr, new TypeToken<WebViewResponse<WebViewModelBean>>() {}.getType());
                    WebViewModelBean modelBean = diaResponse.getResult();
                    if(modelBean != null) {
                        String modelId = modelBean.getModelId();
                        if(modelId != null) {
                            Intent carDetailIntent = new Intent(getApplicationContext(), CarDetailActivity.class);
                            carDetailIntent.putExtra("model_id", modelId);
                            startActivity(carDetailIntent);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only printed; the URL is still consumed, because the
                    // method returns true at the end.
                    e.printStackTrace();
                }

            } else if (!url.startsWith("http")) {
                startSystemWebView(url);
            } else {
                LogUtil.e("MyWebViewClient", "url " + url);
                // Only this exact http prefix with its query marker matches; an https form of the
                // same page is loaded as an ordinary page.
                String pre = "http://db.m.auto.sohu.com/xunjia.html?";
                if (url.startsWith(pre)) {
                    String dealerId = "";
                    String modelId = "";
                    String trimId = "";
                    String paramStr = url.substring(pre.length());
                    LogUtil.e("MyWebViewClient", paramStr);
                    // E.g. "modelId=12&trimId=34&dealerId=56" gives modelId "12", trimId "34" and
                    // dealerId "56". A pair without a value is skipped, and any id not present
                    // stays "".
                    String[] params = paramStr.split("&");
                    String value;
                    for (String param : params) {
                        String[] subStr = param.split("=");
                        if (subStr.length > 1) {
                            value = subStr[1];
                            if (param.startsWith("modelId")) {
                                modelId = value;
                            } else if (param.startsWith("trimmId") || param.startsWith("trimId")) {
                                trimId = value;
                            } else if (param.startsWith("dealerId")) {
                                dealerId = value;
                            }
                        }
                    }
                    LogUtil.e("MyWebViewClient", String.format("dealerId:%s modelId:%s", dealerId, modelId));
                    // The inquiry screen opens even when every id is empty.
                    Intent intent = new Intent(WebViewActivity.this, InquiryPriceActivity.class);
                    intent.putExtra("dealer_id", dealerId);
                    intent.putExtra("model_id", modelId);
                    intent.putExtra("trim_id", trimId);
                    intent.putExtra("entrance", "hehehehe");
                    startActivity(intent);
                } else {
                    // Other web pages are loaded into the same view by hand, which is why this
                    // branch also ends in a consumed navigation.
                    view.loadUrl(originalUrl);
                }
            }


            // Every navigation is consumed; loading only happens through the explicit loadUrl
            // above.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if(currentapiVersion >= 23) {
                LogUtil.d("test", "requestUrl:" + request.getUrl().toString());
                // Only a failure of the main page swaps in the error layout, so a broken image or
                // script does not hide an otherwise loaded page.
                if (request.isForMainFrame()) {
                    view.setVisibility(View.GONE);
                    ViewOnError.setVisibility(View.VISIBLE);
                    Toast.makeText(WebViewActivity.this, "页面加载失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                view.setVisibility(View.GONE);
                ViewOnError.setVisibility(View.VISIBLE);
                Toast.makeText(WebViewActivity.this, "页面加载失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On API 23 and later, the newer overload's super call can forward main-frame errors
            // here, so this check keeps the error from being handled twice.
            if (Build.VERSION.SDK_INT < 23) {
                view.setVisibility(View.GONE);
                ViewOnError.setVisibility(View.VISIBLE);
                Toast.makeText(WebViewActivity.this, "页面加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
