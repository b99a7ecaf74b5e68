package com.sohu.auto.me;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.me.ui.activity.CheckInActivity;
import com.sohu.auto.me.ui.activity.EShopActivity;
import com.sohu.auto.me.ui.activity.MissionActivity;
import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.testsupport.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static com.sohu.auto.me.MeTestSupport.follow;
import static com.sohu.auto.me.MeTestSupport.openMeTab;
import static com.sohu.auto.me.MeTestSupport.signIn;
import static com.sohu.auto.me.MeTestSupport.signOut;
import static com.sohu.auto.me.MeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in user sees the coins the server holds on the fourth tab, checks in there and gets the
 * server's reward (the reward page tells when the balance can't be had), the coin shop opens on the
 * address the tab is given, and the mission page reads the server's mission list, as sent, through its
 * JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsAndMissionsTest extends ServerTest {

    @Before
    public void signedIn() {
        signOut();
        signIn(server, "13700002468");
    }

    @Test
    public void checkInOnTheMeTabAddsTheServersCoins() {
        MainActivity main = openMeTab();
        TextView coins = (TextView) main.findViewById(R.id.tv_operation_shop_hint);
        waitFor(() -> coins.getText().toString().endsWith("金币"));
        int before = Integer.parseInt(coins.getText().toString().replace("金币", ""));

        main.findViewById(R.id.btn_operation_sign).performClick();
        TextView title = (TextView) main.findViewById(R.id.tv_operation_sign_title);
        waitFor(() -> title.getText().toString().startsWith("已连续签到"));
        waitFor(() -> !coins.getText().toString().equals(before + "金币"));
        int after = Integer.parseInt(coins.getText().toString().replace("金币", ""));
        assertTrue(after > before);
        assertEquals(1, server.stored("checkins").size());
    }

    @Test
    public void coinShopOpensTheWebPageItIsGiven() {
        MainActivity main = openMeTab();
        main.findViewById(R.id.rl_operation_shop).performClick();
        EShopActivity shop = follow(EShopActivity.class);
        FrameLayout container = (FrameLayout) shop.findViewById(R.id.fl_web_view_container);
        assertEquals(DebugConfig.INDEX_AD_ENDPOINT + "assets/duiba/redirect",
                shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void checkInPageTellsWhyTheBalanceIsMissing() {
        // signed in on the device, but the server no longer knows the sign-in
        Session.getInstance().setAuthToken("expired");
        Robolectric.buildActivity(CheckInActivity.class).setup();
        waitFor(() -> "sign in first".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void missionPageGetsTheMissionListFromTheServer() throws Exception {
        MissionActivity page = Robolectric.buildActivity(MissionActivity.class).setup().get();
        FrameLayout container = (FrameLayout) page.findViewById(R.id.fl_webview);
        WebView webView = (WebView) container.getChildAt(0);
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        Method post = bridge.getClass().getDeclaredMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, "{\"action\":1,\"param\":\"{\\\"method\\\":0,\\\"url\\\":\\\""
                + server.url() + "/missions\\\",\\\"callback\\\":\\\"onMissions\\\"}\"}");
        waitFor(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith("javascript:onMissions("));
        String answer = shadowOf(webView).getLastLoadedUrl();
        // the JSON as the server sent it: whole numbers stay whole
        assertTrue(answer.contains("\"title\":\"阅读文章\",\"coins\":5,\"exp\":1,\"daily_limit\":5,\"done\":0,"));
    }
}
