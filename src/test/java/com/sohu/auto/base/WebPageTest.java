/*
 * Robolectric tests that open the simple web route through RouterManager and then inspect the
 * WebActivity that was started through ShadowWebView. They check the URL it last loaded, the extra
 * headers sent with that load, and what its WebViewClient answers for links. The server used here
 * is inherited from ServerTest. The first two tests sign in before routing, so the session holds a
 * token to compare the header against.
 */
package com.sohu.auto.base;

import android.webkit.WebView;

import com.sohu.auto.base.autoroute.RouterConstant;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.guide.GuideActivity;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.web.WebActivity;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.news.ui.activity.NewsActivity;
import com.sohu.auto.testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.sohu.auto.base.BaseTestSupport.clearStarted;
import static com.sohu.auto.base.BaseTestSupport.follow;
import static com.sohu.auto.base.BaseTestSupport.nextStarted;
import static com.sohu.auto.base.BaseTestSupport.waitFor;
import static com.sohu.auto.me.MeTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page (/web/simple): loads the given page, with the app's auth header only on the app's own host; a sohuauto:// link
 * in the page reaches the app's router, http links stay in the page; the back arrow closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends ServerTest {

    @Test
    public void loadsThePageAndRoutesAppLinks() {
        // Signing in against the test server fills Session with the auth token that the header
        // assertion below reads back.
        signIn(server, "13800003333");
        String page = server.url() + "/protocol.html";
        // The route call starts WebActivity, and follow yields that activity so the test can
        // inspect it.
        RouterManager.getInstance().createUri("/web/simple").addParams("url", page).addParams("title", "用户协议").buildByUri();
        WebActivity web = follow(WebActivity.class);

        ShadowWebView shadow = shadowOf((WebView) web.webView);
        assertEquals(page, shadow.getLastLoadedUrl());
        // The header must equal the session's current token, so this check depends on the signIn
        // above having stored one.
        assertEquals(Session.getInstance().getAuthToken(), shadow.getLastAdditionalHttpHeaders().get("X-SA-AUTH"));

        // Forgets the activities started so far, so nextStarted below can only see the one the
        // link starts.
        clearStarted();
        // A true answer means the client took the app-scheme link itself instead of letting the
        // WebView load it.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web.webView,
                "sohuauto://sohuauto.auto.sohu.com/base/GuideActivity"));
        // The router may start GuideActivity later on the looper, so the test polls instead of
        // checking once.
        waitFor(() -> nextStarted(GuideActivity.class) != null);
        // A false answer means an http link on the server's own host is left to the WebView to
        // load inside the page.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web.webView, server.url() + "/oldcar/1"));

        // The left image of the action bar acts as the back arrow, and clicking it must finish the
        // activity.
        web.actionBar.performclick(SHAutoActionbar.ActionBarEvent.LEFT_IMG_CLICK);
        assertTrue(web.isFinishing());
    }

    @Test
    public void aForeignPageGetsNoAuthHeader() {
        signIn(server, "13800004444");
        // This host is never reached over the network; the test only checks what the shadow
        // recorded for the load.
        String page = "https://other.example/page.html";
        RouterManager.getInstance().createUri("/web/simple").addParams("url", page).buildByUri();
        WebActivity web = follow(WebActivity.class);

        ShadowWebView shadow = shadowOf((WebView) web.webView);
        assertEquals(page, shadow.getLastLoadedUrl());
        // The check uses containsKey rather than a null value, so even an empty header entry would
        // fail it.
        assertFalse(shadow.getLastAdditionalHttpHeaders().containsKey("X-SA-AUTH"));
    }

    @Test
    public void pageLinkWithANewsIdOpensThatArticle() {
        // This test runs without signing in first.
        RouterManager.getInstance().createUri("/web/simple").addParams("url", server.url() + "/protocol.html").buildByUri();
        WebActivity web = follow(WebActivity.class);
        // The link is built from RouterConstant.SCHEMA_HOSTS plus the news detail path with newsId
        // 1002, and the client should route it to NewsActivity.
        shadowOf((WebView) web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView,
                RouterConstant.SCHEMA_HOSTS + "/news/textNewsDetail?newsId=1002");
        NewsActivity article = follow(NewsActivity.class);
        WebView content = (WebView) article.findViewById(com.sohu.auto.news.R.id.webview);
        // The article body arrives through loadDataWithBaseURL once the server answers, so the
        // test waits until the loaded data holds the expected headline of article 1002.
        waitFor(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null
                && shadowOf(content).getLastLoadDataWithBaseURL().data.contains("宝马3系长轴距版深度试驾"));
    }
}
