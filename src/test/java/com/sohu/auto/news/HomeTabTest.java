package com.sohu.auto.news;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.sohu.auto.base.widget.UpIconBottomTextGridView;
import com.sohu.auto.base.widget.irecyclerview.IRecyclerView;
import com.sohu.auto.news.ui.activity.HeadLineDetailActivity;
import com.sohu.auto.news.ui.activity.NewsActivity;
import com.sohu.auto.news.ui.adapter.feed.FeedMBlogViewHolder;
import com.sohu.auto.news.ui.fragment.HomeFeedFragment;
import com.sohu.auto.news.ui.fragment.TabHomeFragment;
import com.sohu.auto.news.ui.widget.HomeBannerView;
import com.sohu.auto.news.utils.NewsReadStatusUtils;
import com.sohu.auto.searchcar.ui.activity.OldSearchActivity;
import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.testsupport.TestRouter;
import com.sohu.auto.testsupport.TestSteps;
import com.sohu.auto.violation.ui.activity.OwnerServiceActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static com.sohu.auto.news.NewsTestSupport.clearStarted;
import static com.sohu.auto.news.NewsTestSupport.follow;
import static com.sohu.auto.news.NewsTestSupport.layout;
import static com.sohu.auto.news.NewsTestSupport.showsComment;
import static com.sohu.auto.news.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first tab of the main screen: channel tabs, the recommended feed with its banner, menus and item
 * kinds, older items by load-more and newer ones by a drag at the top, the first page kept over a
 * round trip, and the read mark an opened item leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private static StubServer server;
    /** Paths of the requests the server received, in order. */
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @BeforeClass
    public static void startServer() {
        server = NewsTestSupport.server();
        Thread recorder = new Thread(() -> {
            try {
                while (true) {
                    requests.add(server.takeRequest().getPath());
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        recorder.setDaemon(true);
        recorder.start();
    }

    static long recommendedRequests() {
        synchronized (requests) {
            return requests.stream().filter(p -> p.startsWith("/feeds/recommended/v2")).count();
        }
    }

    @Before
    public void bindRouter() {
        TestRouter.bind();
    }

    /** The recommended tab's list inside the first tab of the main screen. */
    static IRecyclerView recommendList(MainActivity main) {
        TabHomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabHomeFragment) {
                home = (TabHomeFragment) f;
            }
        }
        assertNotNull("home tab shown", home);
        HomeFeedFragment feed = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeFeedFragment && f.getUserVisibleHint()) {
                feed = (HomeFeedFragment) f;
            }
        }
        assertNotNull("recommended tab shown", feed);
        return (IRecyclerView) feed.getView().findViewById(R.id.recyclerview);
    }

    static View rowWithText(RecyclerView list, String text) {
        layout(list);
        return row(list, R.id.tv_title, text);
    }

    /** The laid-out row whose view of the given id shows the text, or null. */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = (TextView) row.findViewById(id);
            if (title != null && text.equals(title.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** Lays the list out at screen size and scrolls down as far as it goes, as a finger would. */
    static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollBy(0, 100000);
    }

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    @Test
    public void feedShowsChannelsBannerAndItemKinds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IRecyclerView list = recommendList(main);
        waitFor(() -> rowWithText(list, "全新奥迪A4L上市 售价30.58万起") != null);
        // channel tabs from the tab manager
        assertEquals(10, ((android.support.v4.view.ViewPager) main.findViewById(R.id.home_viewpager))
                .getAdapter().getCount());
        // banner header filled from banners/live
        HomeBannerView banner = (HomeBannerView) list.findViewById(R.id.banner);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        // three-picture article and video rows are bound too
        assertNotNull(rowWithText(list, "宝马3系长轴距版深度试驾"));
        assertNotNull(list.findViewById(R.id.iv_image1));
    }

    @Test
    public void openedArticleIsMarkedRead() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IRecyclerView list = recommendList(main);
        waitFor(() -> rowWithText(list, "全新奥迪A4L上市 售价30.58万起") != null);
        assertFalse(NewsReadStatusUtils.isRead(1001L));
        clearStarted();
        rowWithText(list, "全新奥迪A4L上市 售价30.58万起").performClick();
        assertTrue(NewsReadStatusUtils.isRead(1001L));
        NewsActivity article = follow(NewsActivity.class);
        assertNotNull(article.findViewById(R.id.webview));
    }

    @Test
    public void loadMoreAppendsTheNextPageWithAHeadlineThatOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IRecyclerView list = recommendList(main);
        waitFor(() -> rowWithText(list, "全新奥迪A4L上市 售价30.58万起") != null);
        int rows = list.getAdapter().getItemCount();
        // at the end of the first page the list asks for the page after the cursor it was handed
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == rows + 1);
        scrollToEnd(list);
        assertNotNull(row(list, R.id.tv_title, "奥迪Q5L长测一万公里 油耗实测"));
        View headline = row(list, R.id.tv_headline_content, "今天提车啦，朗逸真香！");
        assertEquals("车友小王", ((TextView) headline.findViewById(R.id.tv_headline_user_name)).getText().toString());
        // opening the headline marks it read and shows its page with its comments
        clearStarted();
        headline.performClick();
        assertTrue(NewsReadStatusUtils.isRead(70001L));
        HeadLineDetailActivity detail = follow(HeadLineDetailActivity.class);
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_headline_fragment_comment);
        waitFor(() -> showsComment(comments, "恭喜提车！什么配置？"));
        // the headline and its comment list tell one like count
        assertEquals(detail.getString(R.string.headline_zan, "2"),
                ((TextView) detail.findViewById(R.id.tv_headline_fragment_agree)).getText().toString());
    }

    @Test
    public void aHeadlineRowsPresenterLeavesTheBusWithTheMainScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        IRecyclerView list = recommendList(controller.get());
        waitFor(() -> rowWithText(list, "全新奥迪A4L上市 售价30.58万起") != null);
        int rows = list.getAdapter().getItemCount();
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == rows + 1);
        scrollToEnd(list);
        View headline = row(list, R.id.tv_headline_content, "今天提车啦，朗逸真香！");
        Field field = FeedMBlogViewHolder.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        Object presenter = field.get(list.getChildViewHolder(headline));
        assertTrue(EventBus.getDefault().isRegistered(presenter));
        // the user leaves the app by back: the main screen is destroyed
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(presenter));
    }

    /** A finger's drag down from the list's top edge, through the screen's window. */
    static void dragDown(MainActivity main, View list, int by) {
        list.requestLayout(); // back to the size its screen gives it
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 10;
        long t = SystemClock.uptimeMillis();
        View window = main.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + by * i / 10f, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + by, 0));
    }

    @Test
    public void feedKeepsItsFirstPageAfterARoundTrip() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IRecyclerView list = recommendList(main);
        waitFor(() -> rowWithText(list, "全新奥迪A4L上市 售价30.58万起") != null);
        int rows = list.getAdapter().getItemCount();
        // to the owner-service tab and back by the tab bar
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        for (int tab : new int[]{2, 0}) {
            tabs.getChildTabViewAt(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows, recommendList(main).getAdapter().getItemCount());
        assertNotNull(rowWithText(recommendList(main), "全新奥迪A4L上市 售价30.58万起"));
        // through three channels and back: the recommended channel's view is let go of on the way
        ViewGroup channels = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_tl)).getChildAt(0);
        for (int channel : new int[]{1, 2, 3, 0}) {
            channels.getChildAt(channel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows, recommendList(main).getAdapter().getItemCount());
        assertNotNull(rowWithText(recommendList(main), "全新奥迪A4L上市 售价30.58万起"));
    }

    @Test
    public void pullToRefreshPutsNewerItemsOnTopAndTheTopicOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IRecyclerView list = recommendList(main);
        waitFor(() -> rowWithText(list, "全新奥迪A4L上市 售价30.58万起") != null);
        waitFor(() -> rowWithText(list, "2025广州车展专题") != null);
        int rows = list.getAdapter().getItemCount();
        long sent = recommendedRequests();
        // a drag down at the top of the list sends one refresh request
        dragDown(main, list, 400);
        waitFor(() -> list.getAdapter().getItemCount() == rows + 1 && recommendedRequests() > sent);
        assertEquals(sent + 1, recommendedRequests());
        layout(list);
        View top = rowWithText(list, "大众朗逸新款上市 售价11.29万起");
        assertNotNull(top);
        assertTrue(top.getTop() < rowWithText(list, "全新奥迪A4L上市 售价30.58万起").getTop());
        // every row laid out: the topic is placed once, at its position
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        int topics = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            topics += title != null && "2025广州车展专题".equals(title.getText().toString()) ? 1 : 0;
        }
        assertEquals(1, topics);
    }

    @Test
    public void menuOpensSearchCarAndViolations() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IRecyclerView list = recommendList(main);
        UpIconBottomTextGridView menus = (UpIconBottomTextGridView) list.findViewById(R.id.tools_grid);
        waitFor(() -> menus.getVisibility() == View.VISIBLE && menus.getAdapter().getCount() == 4);
        clearStarted();
        menus.performItemClick(null, 0, 0);
        follow(OldSearchActivity.class);
        menus.performItemClick(null, 1, 1);
        follow(OwnerServiceActivity.class);
    }
}
