package com.sohu.auto.hybrid;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.douban.rexxar.route.RouteManager;
import com.douban.rexxar.route.Routes;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.hybrid.ui.activity.GalleryActivity;
import com.sohu.auto.hybrid.ui.widget.ForumWebView;
import com.sohu.auto.hybrid.utils.RexxarManager;
import com.sohu.auto.social.ShareDialog;
import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.RecordedRequest;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum channel of the home tab: the route list the app fetched at its start maps the channel's
 * uri to a page of the stand-in server, and the page's widget calls reach the app.
 */
@RunWith(RobolectricTestRunner.class)
public class RexxarChannelTest {

    /** Position of the forum channel (DynamicTabManager.TAB_CIRCLE) in the home tab's pager. */
    private static final int FORUM_CHANNEL = 4;

    /**
     * Started once for the class; routesLoaded checks that the route list points to this server's
     * URL.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    @Test
    public void forumChannelLoadsItsPageAndPageWidgetsReachTheApp() throws Exception {
        MainActivity main = openForumChannel();
        // The channel's page is loaded in the WebView held by ForumWebView.
        WebView web = ((ForumWebView) main.findViewById(R.id.fwv_web_content)).getWebView();
        // The expected URL is the route's HTML file with the channel uri, encoded, as its uri
        // query parameter.
        String page = server.url() + "/autoapp2/static/forum.html?uri=" + Uri.encode("sohuauto://quan/forum");
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // The WebView asks its client for the page; the container fetches it from the server.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Asks the client for the page as the WebView would, and the response body comes from the
        // server.
        WebResourceResponse response = client.shouldInterceptRequest(web, get(page));
        assertEquals(200, response.getStatusCode());
        assertTrue(read(response.getData()).contains("<title>车友圈</title>"));

        // True means the client handled the widget call and the WebView does not navigate.
        assertTrue(client.shouldOverrideUrlLoading(web,
                widget("/widget/toolbar", "{\"isShow\":true,\"centerElement\":[{\"text\":\"车友圈\"}]}")));
        TextView title = (TextView) main.findViewById(R.id.toolbar_title);
        // isShow true and the first centerElement's text together set the toolbar title.
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("车友圈", title.getText().toString());
        // a toolbar call that leaves out isShow is handled too
        assertTrue(client.shouldOverrideUrlLoading(web, widget("/widget/toolbar", "{\"centerElement\":[]}")));

        // The toast widget shows its message as a toast.
        assertTrue(client.shouldOverrideUrlLoading(web, widget("/widget/toast", "{\"message\":\"已关注\"}")));
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());

        assertTrue(client.shouldOverrideUrlLoading(web, widget("/widget/share",
                "{\"title\":\"车友圈\",\"url\":\"" + page + "\"}")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The share widget opens a ShareDialog that is showing.
        assertTrue(dialog instanceof ShareDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void containerAnswersThePagesTokenCallAndSignsItsRequestsToTheServer() throws Exception {
        MainActivity main = openForumChannel();
        WebView web = ((ForumWebView) main.findViewById(R.id.fwv_web_content)).getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Sets the token before the calls; the finally block clears it so later tests see no
        // token.
        Session.getInstance().setAuthToken("token-of-the-user");
        try {
            // A container API is answered by the app itself, not by the server.
            WebResourceResponse token = client.shouldInterceptRequest(web, get(server.url() + "/authToken"));
            // The body is JSON built from the session's current token.
            assertEquals("{\"authToken\":\"token-of-the-user\"}", read(token.getData()));

            // The probe query marks this request so it can be picked out of everything the server
            // recorded.
            String page = server.url() + "/autoapp2/static/forum.html?probe=signed";
            assertEquals(200, client.shouldInterceptRequest(web, get(page)).getStatusCode());
            RecordedRequest received = server.takeRequest();
            // Earlier recorded requests are skipped until the path ends with the probe.
            while (!received.getPath().endsWith("probe=signed")) {
                received = server.takeRequest();
            }
            // The request passed on to the server carries the session token and the user agent.
            assertEquals("token-of-the-user", received.getHeader("X-SA-AUTH"));
            assertEquals(Session.getInstance().getUserAgent(), received.getHeader("User-Agent"));
        } finally {
            Session.getInstance().setAuthToken(null);
        }
    }

    @Test
    public void saveImageCallWithoutItsDataGetsAnEmptyAnswer() throws Exception {
        MainActivity main = openForumChannel();
        WebView web = ((ForumWebView) main.findViewById(R.id.fwv_web_content)).getWebView();
        // a saveImage call with a query but no "data" parameter is answered, not thrown on
        WebResourceResponse answer = shadowOf(web).getWebViewClient()
                .shouldInterceptRequest(web, get(server.url() + "/saveImage?from=page"));
        // Status 200 even though the data parameter is missing.
        assertEquals(200, answer.getStatusCode());
    }

    @Test
    public void pageGetsTheServersRefusalOfARequestThatNeedsASignIn() throws Exception {
        MainActivity main = openForumChannel();
        WebView web = ((ForumWebView) main.findViewById(R.id.fwv_web_content)).getWebView();
        WebResourceResponse refused = shadowOf(web).getWebViewClient()
                .shouldInterceptRequest(web, get(server.url() + "/quan/users/messages/counter"));
        // The server's 401 status and its body both reach the page.
        assertEquals(401, refused.getStatusCode());
        assertTrue(read(refused.getData()).contains("sign in first"));
    }

    @Test
    public void galleryShowsTheImagesThePageHandsIt() {
        MainActivity main = openForumChannel();
        WebView web = ((ForumWebView) main.findViewById(R.id.fwv_web_content)).getWebView();
        // Two images, each with a large and a small URL on the stub server.
        String images = "[{\"large\":\"" + server.url() + "/img/1-large.png\",\"small\":\"" + server.url() + "/img/1.png\"},"
                + "{\"large\":\"" + server.url() + "/img/2-large.png\",\"small\":\"" + server.url() + "/img/2.png\"}]";
        // index 1 makes the second image the one shown first.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                widget("/widget/gallery", "{\"index\":1,\"images\":" + images + "}")));

        // The gallery call starts GalleryActivity, which is built from that intent to check what
        // it received.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.vp_gallery_fragment);
        // Two pages and current item 1, matching the images and the index that were sent.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Both pages load their image from the server (Glide cross-fades from the placeholder).
        assertEquals(2, pager.getChildCount());
        // For each page that was laid out, waits until its progress view is gone and then expects
        // a TransitionDrawable in the image view.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            View progress = page.findViewById(R.id.pb_gallery_fragment_progress);
            // The image loads finish off the main thread, so this polls for up to a minute per
            // page.
            waitFor(() -> progress.getVisibility() == View.GONE);
            ImageView photo = (ImageView) page.findViewById(R.id.pv_gallery_fragment_image);
            assertTrue(photo.getDrawable() instanceof TransitionDrawable);
        }
    }

    @Test
    public void pagesOfOtherScreensAreFoundByTheirUriPrefix() {
        waitFor(RexxarChannelTest::routesLoaded);
        // A uri is matched against the route list by its prefix; an unknown uri gets null.
        assertEquals(server.url() + "/autoapp2/static/messages.html",
                RexxarManager.getUrlByUri("sohuauto://quan/messages"));
        assertEquals(null, RexxarManager.getUrlByUri("sohuauto://quan/unknown"));
    }

    /** The main screen with the home tab's forum channel shown, its routes loaded. */
    private static MainActivity openForumChannel() {
        // RexxarManager.init fetches the route list at the app's start.
        waitFor(RexxarChannelTest::routesLoaded);
        // Built only after the routes are loaded, so the channel finds the route for its uri.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager channels = (ViewPager) main.findViewById(com.sohu.auto.news.R.id.home_viewpager);
        // FORUM_CHANNEL must match the forum channel's position in the pager.
        channels.setCurrentItem(FORUM_CHANNEL);
        // Lets the channel set up its page and start loading it.
        idle();
        return main;
    }

    /** The route list of this run's server is in (the container keeps the last one it fetched). */
    private static boolean routesLoaded() {
        Routes routes = RouteManager.getInstance().getRoutes();
        // Only the first route's HTML file is checked; a null or empty list counts as not loaded.
        return routes != null && !routes.items.isEmpty()
                && routes.items.get(0).getHtmlFile().startsWith(server.url() + "/");
    }

    /** The url a page navigates to for a widget call. */
    private static String widget(String path, String data) {
        // The data JSON is URI-encoded into the data query parameter, so its quotes and braces
        // survive.
        return "sohuauto://quan" + path + "?data=" + Uri.encode(data);
    }

    private static WebResourceRequest get(String url) {
        // A minimal main-frame GET with no redirect, no gesture and no headers; only the URL
        // changes between calls.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Copies the stream while reads return bytes, then decodes the whole thing as UTF-8.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms for up to 60 seconds, idling the main looper on each round so posted
        // callbacks run.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // One last idle after the loop, so work posted by the final step runs before the check.
        idle();
        // Fails with this message if the condition still does not hold at the deadline.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
