/*
 * Robolectric tests that open the picture-set, headline, video and author screens, either built
 * directly with intent extras or reached through the router, and then poll with waitFor until data
 * from the shared StubServer shows in their views. The server is fetched once per class, before
 * any screen asks for data. The router is bound before each test and the app is ended after each
 * one, so every routed step runs between those two calls.
 */
package com.sohu.auto.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.sohu.auto.news.ui.activity.AuthorNewsActivity;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.widget.ninegridview.NineGridView;
import com.sohu.auto.news.ui.activity.AuthorNewsDetailActivity;
import com.sohu.auto.news.ui.activity.HeadLineDetailActivity;
import com.sohu.auto.news.ui.activity.HomePicDetailActivity;
import com.sohu.auto.news.ui.activity.VideoDetailActivity;
import com.sohu.auto.testsupport.TestRouter;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.sohu.auto.news.NewsTestSupport.follow;
import static com.sohu.auto.news.NewsTestSupport.showsComment;
import static com.sohu.auto.news.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A picture set (/home/homePicDetail) and a headline's pictures shown there, a video with its related videos
 * and comments, and an author's page with one of the author's articles.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturesVideoAuthorTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // This starts the one process-wide server if no earlier test class has, so it is running
        // before any activity in this class issues a request.
        server = NewsTestSupport.server();
    }

    @Before
    public void bindRouter() {
        // Runs before every test, so the routed steps (createUri through buildByUri, then follow)
        // always find a freshly bound router.
        TestRouter.bind();
    }

    @After
    public void endApp() {
        // As a JUnit @After method this runs after every test, whether it passed or failed.
        TestSteps.endApp();
    }

    @Test
    public void pictureSetPagesThroughTheGroup() {
        Intent intent = new Intent().putExtra("groupId", 9001L).putExtra("categoryId", 1010);
        HomePicDetailActivity pics = Robolectric.buildActivity(HomePicDetailActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) pics.findViewById(R.id.view_pager);
        // At least two pages are needed so that setCurrentItem(1) lands on a real second page;
        // ViewPager clamps an out-of-range index to the last page.
        waitFor(() -> pager.getAdapter().getCount() >= 2);
        pager.setCurrentItem(1);
        TextView title = (TextView) pics.findViewById(com.sohu.auto.base.R.id.tv_actionbar_title);
        // The title counts pages from one. After moving to index 1 in a group of five pictures,
        // the title reads "2/5".
        assertEquals("2/" + pager.getAdapter().getCount(), title.getText().toString());
    }

    @Test
    public void shareOnAPictureSetWithoutPicturesKeepsTheScreen() {
        // group 9000 has no pictures, so the list is empty whenever the share is tapped
        Intent intent = new Intent().putExtra("groupId", 9000L).putExtra("categoryId", 1010);
        HomePicDetailActivity pics = Robolectric.buildActivity(HomePicDetailActivity.class, intent).setup().get();
        // This is the action-bar right button, the share action of the screen. It is tapped while
        // the picture list is still empty.
        pics.findViewById(com.sohu.auto.base.R.id.iv_actionbar_right).performClick();
        // Staying unfinished after the tap is the whole check: the screen did not close.
        assertTrue(!pics.isFinishing());
    }

    @Test
    public void headlinePicturesOpenInThePictureScreen() {
        RouterManager.getInstance().createUri("/news/HeadLineDetail").addParams("headLineId", "70001").buildByUri();
        HeadLineDetailActivity headline = follow(HeadLineDetailActivity.class);
        NineGridView images = (NineGridView) headline.findViewById(R.id.ngiv_headline_images);
        // The nine-grid builds one child view per picture, so exactly one child means the
        // headline's single picture is shown.
        waitFor(() -> images.getChildCount() == 1);
        images.getChildAt(0).performClick();

        // the headline's one picture is handed over, not looked up as a picture group
        HomePicDetailActivity pics = follow(HomePicDetailActivity.class);
        assertEquals(1, ((ViewPager) pics.findViewById(R.id.view_pager)).getAdapter().getCount());
        TextView title = (TextView) pics.findViewById(com.sohu.auto.base.R.id.tv_actionbar_title);
        // With a single page the title is "1/1": position 0 plus one, over a count of 1.
        assertEquals("1/1", title.getText().toString());
    }

    @Test
    public void videoShowsItsDetailAndRelatedVideos() {
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("videoId", "3001")).setup().get();
        TextView title = (TextView) video.findViewById(R.id.tv_title);
        // The title is filled in asynchronously, so the test polls until it equals the expected
        // text rather than reading it once.
        waitFor(() -> "奥迪A4L静态评测".equals(title.getText().toString()));
        RecyclerView related = (RecyclerView) video.findViewById(R.id.rv_video_detail_recommend);
        // The related list may have no adapter until the response arrives, so null is checked
        // before the count.
        waitFor(() -> related.getAdapter() != null && related.getAdapter().getItemCount() >= 1);
        // the video's seed comment (client 10004) is listed
        waitFor(() -> showsComment((RecyclerView) video.findViewById(R.id.rv_video_detail_comment),
                "讲得很清楚，内饰镜头再多点就好了"));
    }

    @Test
    public void authorPageListsArticlesThatOpen() {
        Bundle author = new Bundle();
        author.putInt("author_id", 7001);
        AuthorNewsActivity page = Robolectric.buildActivity(AuthorNewsActivity.class,
                new Intent().putExtra("author_bundle", author)).setup().get();
        TextView name = (TextView) page.findViewById(R.id.author_nickname);
        waitFor(() -> "车评人老张".equals(name.getText().toString()));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.ry_author);
        // At least two of the author's articles must be listed before the detail screen is opened.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);

        Bundle article = new Bundle();
        article.putInt("author_id", 7001);
        // The detail screen reads the author id and the article id from one bundle passed under
        // "author_news".
        article.putLong("author_news_id", 7101L);
        AuthorNewsDetailActivity detail = Robolectric.buildActivity(AuthorNewsDetailActivity.class,
                new Intent().putExtra("author_news", article)).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.wv_author_detail);
        // The Robolectric shadow records the last loadDataWithBaseURL call, so the value stays
        // null until the article HTML has been handed to the WebView.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("预算十万"));
    }
}
