/*
 * Robolectric tests of the special-topic screens and of the local collection store. The topic test
 * opens a topic, checks every row of every tab by following it to NewsActivity and searching the
 * loaded HTML for the row's title, then checks the hot-topic and special-topic screens for the
 * same topic. The collection tests write through CollectionLocalNVDataSource, read back through
 * CollectionNVRepository while signed out, and confirm rows and removals with a separate DAO on
 * the same "NewsDB" file. The upgrade test resets NewsDBManager's static session by reflection and
 * lowers the file's stored version between two opens.
 */
package com.sohu.auto.news;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.sohu.auto.news.db.NewsCollection;
import com.sohu.auto.news.db.NewsDBManager;
import com.sohu.auto.news.db.dao.DaoMaster;
import com.sohu.auto.news.db.dao.NewsCollectionDao;
import com.sohu.auto.news.entity.news.News;
import com.sohu.auto.news.repository.CollectionLocalNVDataSource;
import com.sohu.auto.news.repository.CollectionNVDataSource;
import com.sohu.auto.news.repository.CollectionNVRepository;
import com.sohu.auto.news.repository.CollectionRemoteNVDataSource;
import com.sohu.auto.news.ui.activity.NewsActivity;
import com.sohu.auto.news.ui.activity.SpecialTopicNewsActivity;
import com.sohu.auto.news.ui.activity.TopicDetailActivity;
import com.sohu.auto.news.ui.activity.TopicNewsActivity;
import com.sohu.auto.testsupport.TestRouter;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.sohu.auto.news.NewsTestSupport.clearStarted;
import static com.sohu.auto.news.NewsTestSupport.follow;
import static com.sohu.auto.news.NewsTestSupport.layout;
import static com.sohu.auto.news.NewsTestSupport.signOut;
import static com.sohu.auto.news.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Special topics (the topic pages, each tab item opening its article, and the hot topic route) and the
 * local collection store: what is collected is listed, also from a store opened again, and un-collecting
 * removes it; an app update that raises the store's schema version keeps what was collected.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicCollectionTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // This starts or reuses the process-wide server before any screen in this class requests
        // data.
        server = NewsTestSupport.server();
    }

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    @Test
    public void topicPagesShowTheTopicWithItsTabs() {
        // getTopicIntent builds the launch intent for topic "4001", so the test goes through the
        // same entry point the app uses.
        TopicNewsActivity topic = Robolectric.buildActivity(TopicNewsActivity.class,
                TopicNewsActivity.getTopicIntent(RuntimeEnvironment.getApplication(), "4001")).setup().get();
        TextView title = (TextView) topic.findViewById(R.id.tv_title);
        waitFor(() -> "2025广州车展专题".equals(title.getText().toString()));
        ViewPager tabs = (ViewPager) topic.findViewById(R.id.viewpager);
        assertTrue(tabs.getAdapter().getCount() >= 1);
        // each item of each tab (two articles, then one) opens its article
        TestRouter.bind();
        // No article is opened until the static newsDetailTemplate has been set.
        waitFor(() -> NewsApplication.newsDetailTemplate != null);
        int opened = 0;
        for (int t = 0; t < tabs.getAdapter().getCount(); t++) {
            Fragment tab = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(t);
            // The tab's fragment may not have created its view yet, so the test polls before
            // looking up its list.
            waitFor(() -> tab.getView() != null);
            RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerview);
            // A RecyclerView only has child views for rows it has laid out. The 1080×4000 layout
            // makes the first rows exist, and getChildCount below counts only those rows.
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                String item = ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
                // The record of started activities is cleared before each click, so the follow
                // call looks only at what this click started.
                clearStarted();
                list.getChildAt(i).performClick();
                WebView web = (WebView) follow(NewsActivity.class).findViewById(R.id.webview);
                waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
                // The row's title is the assertion message, so a failure names the row whose
                // article did not match.
                assertTrue(item, shadowOf(web).getLastLoadDataWithBaseURL().data.contains(item));
                opened++;
            }
        }
        // The first tab has two rows and the second has one: 2 + 1 = 3. A missing or extra row
        // changes this count.
        assertEquals(3, opened);

        // The hot-topic screen for the same id "4001" must show the same topic title.
        TopicDetailActivity hot = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent().putExtra("topicId", "4001")).setup().get();
        TextView hotTitle = (TextView) hot.findViewById(R.id.tv_title);
        waitFor(() -> "2025广州车展专题".equals(hotTitle.getText().toString()));

        SpecialTopicNewsActivity special = Robolectric.buildActivity(SpecialTopicNewsActivity.class,
                new Intent().putExtra("topicId", "4001")).setup().get();
        TextView specialTitle = (TextView) special.findViewById(R.id.tv_title);
        waitFor(() -> "2025广州车展专题".equals(specialTitle.getText().toString()));
        ViewPager specialTabs = (ViewPager) special.findViewById(R.id.viewpager);
        // The special-topic screen has exactly two tabs, matching the two tabs walked above.
        waitFor(() -> specialTabs.getAdapter() != null && specialTabs.getAdapter().getCount() == 2);
    }

    @Test
    public void collectedNewsIsListedAgainAndCanBeRemoved() {
        // Signing out first sends the repository call below to the local store.
        signOut();
        NewsActivity host = Robolectric.buildActivity(NewsActivity.class, new Intent().putExtra("newsId", "1001"))
                .setup().get();
        CollectionLocalNVDataSource local = CollectionLocalNVDataSource.getInstance(host);
        List<Long> ids = new ArrayList<>();
        // Each success records the returned id. Failures are ignored here, so a failed collect
        // shows up as a short id list at the check below.
        CollectionNVDataSource.CollectCallback collected = new CollectionNVDataSource.CollectCallback() {
            @Override
            public void collectSuccess(Long id) {
                ids.add(id);
            }

            @Override
            public void collectFail(Throwable error) {
            }
        };
        local.collectNews(new NewsCollection(null, null, 1001L, 0,
                new News(1001L, "全新奥迪A4L上市 售价30.58万起", null, 1765900800000L)), collected);
        local.collectNews(new NewsCollection(null, null, 1002L, 1,
                new News(1002L, "宝马3系长轴距版深度试驾", null, 1765897200000L)), collected);
        // This is checked without any waiting, so both collectNews calls must report success
        // before they return.
        assertEquals(2, ids.size());

        // signed out, the repository lists the local store
        CollectionNVRepository repository = CollectionNVRepository.getInstance(local,
                CollectionRemoteNVDataSource.getInstance(host));
        List<News> listed = new ArrayList<>();
        repository.getAllCollectionNews(null, 10, new CollectionNVDataSource.GetCollectionNewsCallback() {
            @Override
            public void onLoadCollectionNewsSuccess(List<News> newsList) {
                listed.addAll(newsList);
            }

            @Override
            public void onLoadCollectionNewsFail(Throwable error) {
            }
        });
        // Listing may be asynchronous, so the test polls until both collected rows have arrived.
        waitFor(() -> listed.size() == 2);
        // Index 1 holds the news collected second, id 1002.
        assertEquals("宝马3系长轴距版深度试驾", listed.get(1).getTitle());

        // the same rows from the store opened again, as after a restart
        NewsCollectionDao reopened = new DaoMaster(new DaoMaster.DevOpenHelper(host, "NewsDB").getWritableDb())
                .newSession().getNewsCollectionDao();
        assertEquals(2, reopened.loadAll().size());

        // This is a one-element array so the anonymous callback can set the flag through a final
        // reference.
        boolean[] removed = {false};
        local.cancelCollectNews(1001L, new CollectionNVDataSource.CancelCollectNewsCallback() {
            @Override
            public void onCancelCollectSuccess() {
                removed[0] = true;
            }

            @Override
            public void onCancelCollectFail(Throwable error) {
            }
        });
        waitFor(() -> removed[0]);
        // Only the 1001 row was cancelled, so the 1002 row must still be there.
        assertEquals(1, reopened.queryBuilder().where(NewsCollectionDao.Properties.NewsId.eq(1002L)).count());
        assertEquals(0, reopened.queryBuilder().where(NewsCollectionDao.Properties.NewsId.eq(1001L)).count());
    }

    @Test
    public void collectedNewsIsKeptWhenTheStoreIsUpgraded() throws Exception {
        // the store is opened anew as at each start of the app (the session is kept in a static field)
        Field session = NewsDBManager.class.getDeclaredField("sDaoSession");
        session.setAccessible(true);
        // Nulling the static field makes the next getDaoSession() open the file again instead of
        // reusing the cached session.
        session.set(null, null);
        // Row 1003 is written with a null News, so only its news id is checked later.
        NewsDBManager.getDaoSession().getNewsCollectionDao().insert(new NewsCollection(null, null, 1003L, 0, null));
        // the store as left by an older schema version (SCHEMA_VERSION is 1, so the older one is -1 here)
        SQLiteDatabase file = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("NewsDB").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        // With SQLiteOpenHelper, a stored version of 0 means a new file and triggers onCreate. The
        // value -1 is nonzero and below the schema version, so the next open takes the upgrade
        // path.
        file.setVersion(-1);
        // The direct handle is closed so that the reopen below starts from the changed file.
        file.close();
        // the updated app opens it again
        session.set(null, null);
        // Exactly one 1003 row after the upgrading open shows the collected row survived the
        // version change.
        assertEquals(1, NewsDBManager.getDaoSession().getNewsCollectionDao().queryBuilder()
                .where(NewsCollectionDao.Properties.NewsId.eq(1003L)).count());
    }
}
