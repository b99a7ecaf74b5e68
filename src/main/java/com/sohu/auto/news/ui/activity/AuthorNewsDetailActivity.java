/*
 * Shows one author article in a WebView. initViews reads the author and article ids from the
 * "author_news" bundle, takes the current time and a signature made from it, configures the
 * WebView, and requests the article through AuthorNewsRepository. On success the title goes to the
 * toolbar and the body is wrapped in an HTML page and loaded. On failure the network-error layout
 * is shown.
 */
package com.sohu.auto.news.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.AuthorNews.AuthorNewsDetail;
import com.sohu.auto.news.repository.AuthorNewsRepository;
import com.sohu.auto.news.utils.AuthorNewsSignatureUtil;

public class AuthorNewsDetailActivity extends BaseActivity {

    WebView wvDetail;
    ImageView ivBack;
    SHAutoActionbar toolBar;
    RelativeLayout rlNetError;

    private AuthorNewsRepository authorNewsRepository;
    private String content;
    private String title;
    private int authorId;
    /**
     * Set from the bundle's "author_news_id" long, and getLong gives 0 when the key is absent.
     */
    private Long author_news_id;

    /**
     * The request signature is computed from time, and the two are sent together in the detail
     * request.
     */
    private String sign;
    private Long time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_author_news_detail;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void initViews() {
        wvDetail = (WebView) findViewById(R.id.wv_author_detail);
        ivBack = (ImageView) findViewById(R.id.iv_tb_back);
        toolBar = (SHAutoActionbar) findViewById(R.id.toolbar);
        rlNetError = (RelativeLayout) findViewById(R.id.rl_news_net_error);
        Bundle bundle = getIntent().getBundleExtra("author_news");
        time = System.currentTimeMillis();
        sign = AuthorNewsSignatureUtil.generateSignature(time);
        authorId = bundle.getInt("author_id");
        author_news_id = bundle.getLong("author_news_id");
        authorNewsRepository = new AuthorNewsRepository(this);

        // The WebView settings and client are applied before any content can arrive from the
        // request.
        initWebView();

        if (!DeviceInfo.isNetworkAvailable(this)) {
            ToastUtils.show(this, getString(R.string.toast_network_not_enable));
            rlNetError.setVisibility(View.VISIBLE);
        }
        loadAuthorNewsDetail();
        rlNetError.setVisibility(View.GONE);
    }

    private void loadAuthorNewsDetail() {
        // The content and title fields are filled only inside the success callback, so
        // loadNewsDetail, which reads content, is called from there.
        authorNewsRepository.getAuthorNewsDetail(authorId, author_news_id, "autoapp", time,
                sign, new AuthorNewsRepository.GetAuthorNewsDetailCallBack() {
                    @Override
                    public void onLoadAuthorNewsDetailSuccess(AuthorNewsDetail authorNewsDetail) {
                        content = authorNewsDetail.content;
                        title = authorNewsDetail.title;
                        toolBar.setTitle(title);
                        loadNewsDetail();
                    }

                    @Override
                    public void onLoadAuthorNewsDetailFail(String msg) {
                        rlNetError.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void initWebView() {
        WebSettings webSettings = wvDetail.getSettings();
        // JavaScript is enabled for the article body. Wide viewport with overview mode scales the
        // page to fit the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Links clicked in the article load in this same WebView, and returning true marks the
        // load as handled here.
        wvDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void loadNewsDetail() {
        // The article body is inserted as-is between container divs. The head before it sets a
        // UTF-8 charset, a fixed non-zoomable viewport, telephone=no so phone-like numbers are not
        // turned into links, and the article stylesheet.
        String html =
                "<html><head>" +
                        "<meta charset=\"UTF-8\"/>" +
                        "<meta content=\"width=device-width, initial-scale=1.0, user-scalable=no, minimum-scale=1.0, maximum-scale=1.0\" id=\"vp\"" +
                        " name=\"viewport\" />" +
                        "<meta content=\"telephone=no\" name=\"format-detection\"/>" +
                        "<link href=\"http://static.example/news/static/1.2/css/article.css\"" +
                        " rel=\"stylesheet\" type=\"text/css\"/>" +
                        "</head><body><div id=\"container\"><div id=\"main\">" +
                        content +
                        "</div></div></body></html>";
        // The base URL lets relative addresses in the article, such as image paths, resolve
        // against that host. Passing null sets no history URL.
        wvDetail.loadDataWithBaseURL("http://img.example", html, "text/html", "utf-8", null);
    }
}
