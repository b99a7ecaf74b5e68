package com.sohu.auto.news;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.base.widget.irecyclerview.IRecyclerView;
import com.sohu.auto.news.ui.activity.NewsActivity;
import com.sohu.auto.news.ui.fragment.HomeFeedFragment;
import com.sohu.auto.news.ui.fragment.TabHomeFragment;
import com.sohu.auto.news.ui.widget.HomeBannerView;
import com.sohu.auto.news.utils.NewsReadStatusUtils;
import com.sohu.auto.sohuauto.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.sohu.auto.news.NewsTestSupport.clearStarted;
import static com.sohu.auto.news.NewsTestSupport.follow;
import static com.sohu.auto.news.NewsTestSupport.layout;
import static com.sohu.auto.news.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The first tab of the main screen: channel tabs, the recommended feed with its banner and item
 * kinds, and the read mark an opened article leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = NewsTestSupport.server();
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
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.tv_title);
            if (title != null && text.equals(title.getText().toString())) {
                return row;
            }
        }
        return null;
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
}
