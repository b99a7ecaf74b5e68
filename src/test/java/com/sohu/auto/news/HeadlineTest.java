/*
 * Robolectric tests of headlines against a StubServer started once for the class, so its stores
 * keep what earlier tests added. Each test binds TestRouter, signs a user in afresh, and ends the
 * app afterwards. Tests check what the app sent by reading server.stored("mblogs") past a size
 * taken beforehand, so earlier entries never matter. myHeadlines and deleteFirstRow are shared by
 * the publishing test and the deleted-elsewhere test. The last test drives UserMBlogPresenter
 * alone, with a proxy standing in for its view, and never builds an activity.
 */
package com.sohu.auto.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.news.contract.UserHeadLineContract;
import com.sohu.auto.news.entity.MBlog;
import com.sohu.auto.news.event.HeadLineEvent;
import com.sohu.auto.news.presenter.UserMBlogPresenter;
import com.sohu.auto.news.ui.activity.PublishHeadlineActivity;
import com.sohu.auto.news.ui.activity.PublishHeadlineAddLinkActivity;
import com.sohu.auto.news.ui.activity.UserHeadLineActivity;
import com.sohu.auto.news.ui.fragment.PublishHeadLineFragment;
import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.testsupport.Screen;
import com.sohu.auto.testsupport.TestRouter;
import com.sohu.auto.testsupport.TestSteps;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.sohu.auto.news.NewsTestSupport.clearStarted;
import static com.sohu.auto.news.NewsTestSupport.follow;
import static com.sohu.auto.news.NewsTestSupport.layout;
import static com.sohu.auto.news.NewsTestSupport.send;
import static com.sohu.auto.news.NewsTestSupport.signIn;
import static com.sohu.auto.news.NewsTestSupport.signOut;
import static com.sohu.auto.news.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Headlines: publishing one (an empty one is refused), adding a link (a malformed one is refused),
 * the user's own list, and deleting one from it (also one already deleted on another device); a
 * headline author publishes from the home tab and reaches their headlines from the avatar on the
 * fourth tab. An opened headline's counts follow its detail page also when the user's totals did not load.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadlineTest {

    /**
     * One server serves every test in the class, so comparisons rest on sizes taken within a test
     * and not on absolute counts.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = NewsTestSupport.server();
    }

    @Before
    public void signedIn() {
        TestRouter.bind();
        // Signing out before signing in makes the fixed user current whatever an earlier test
        // left; tests that need another user repeat the pair.
        signOut();
        signIn(server, "13600003579");
    }

    /**
     * On both the publish page and the add-link page, submitting is a click on the action bar's
     * right-hand view, which is found by the base module's id.
     */
    private static void publishButton(Activity page) {
        page.findViewById(com.sohu.auto.base.R.id.tv_actionbar_right).performClick();
    }

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    @Test
    public void publishedHeadlineShowsInTheUsersList() throws Exception {
        PublishHeadlineActivity publish = Robolectric.buildActivity(PublishHeadlineActivity.class).setup().get();
        // The store size is taken before the empty publish, so the unchanged size proves the
        // refusal sent nothing and the toast came from the page.
        int stored = server.stored("mblogs").size();
        publishButton(publish);
        assertEquals(publish.getString(R.string.publish_empty_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(stored, server.stored("mblogs").size());

        // a picture comes back from the picker, then the text is published with it
        File picture = new File(publish.getCacheDir(), "car.png");
        // A four-byte file is written into the cache directory; only its path is handed to the
        // fragment.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        // The picker's answer is delivered by calling onActivityResult directly on the fragment,
        // found by its simple class name as tag, with REQUEST_CODE, RESULT_OK and the paths under
        // the select_result extra.
        publish.getSupportFragmentManager().findFragmentByTag(PublishHeadLineFragment.class.getSimpleName())
                .onActivityResult(PublishHeadLineFragment.REQUEST_CODE, Activity.RESULT_OK,
                        new Intent().putStringArrayListExtra("select_result", picked));
        ((EditText) publish.findViewById(R.id.content_et)).setText("新车提回家了");
        publishButton(publish);
        // The page finishing marks the end of publishing, so the entry at the old size is this
        // one, and it must carry the text and one image.
        waitFor(publish::isFinishing);
        JsonObject sent = server.stored("mblogs").get(stored);
        assertEquals("新车提回家了", sent.get("content").getAsString());
        assertEquals(1, sent.getAsJsonArray("images").size());

        // The new headline is then taken out through the user's own list, which also leaves one
        // more deletion stored on the shared server.
        deleteFirstRow(myHeadlines());
    }

    /** The signed-in user's own headlines, once a row with its delete button is laid out. */
    private static RecyclerView myHeadlines() {
        // The list belongs to the signed-in user: the session's id is passed as a string under
        // userId.
        UserHeadLineActivity mine = Robolectric.buildActivity(UserHeadLineActivity.class,
                new Intent().putExtra("userId", String.valueOf(Session.getInstance().getSaid()))).setup().get();
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerview);
        // Rows only exist after layout, so each poll lays the list out again until a delete
        // button, that is at least one own row, appears.
        waitFor(() -> {
            layout(list);
            return list.findViewById(R.id.iv_headline_delete) != null;
        });
        return list;
    }

    /** Deletes the first row by its button and the confirm dialog: the row leaves the list. */
    private static void deleteFirstRow(RecyclerView list) {
        // The count is taken before the click, so the wait passes only when exactly one row has
        // gone after the dialog's delete button is pressed.
        int rows = list.getAdapter().getItemCount();
        list.findViewById(R.id.iv_headline_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == rows - 1);
    }

    @Test
    public void headlineDeletedOnAnotherDeviceLeavesTheListWhenDeleted() throws Exception {
        signOut();
        // Another user is signed in, so the list fetched holds this user's headlines.
        signIn(server, "13600003580");
        // published and, once listed here, deleted on another device
        assertEquals(200, send(server, "POST", "/headline/mblogs/imagetext", "content=gone"));
        // The entry posted just above is the last one in the store, so its id is what the server
        // later deletes.
        String id = server.stored("mblogs").get(server.stored("mblogs").size() - 1).get("id").getAsString();
        RecyclerView list = myHeadlines();
        // The server drops the headline after the list has shown it, and deleting it in the app
        // must still take the row out.
        assertEquals(200, send(server, "DELETE", "/headline/mblogs/" + id, null));
        deleteFirstRow(list);
    }

    @Test
    public void headlineAuthorPublishesFromHomeAndFindsTheirHeadlinesFromTheAvatar() {
        signOut();
        signIn(server, "13800000001");
        // This user gets a visible publish icon next to the recommended list, found through
        // HomeTabTest's helper.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View publish = ((View) HomeTabTest.recommendList(main).getParent()).findViewById(R.id.iv_publish_headline);
        assertEquals(View.VISIBLE, publish.getVisibility());
        // Started screens are cleared first, so follow finds the publish screen started by this
        // click and not an older one.
        clearStarted();
        publish.performClick();
        follow(PublishHeadlineActivity.class);

        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The looper is idled after switching to the fourth tab, so its views exist before the
        // avatar is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.cv_account_picture).performClick();
        UserHeadLineActivity mine = follow(UserHeadLineActivity.class);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerview);
        waitFor(() -> {
            layout(list);
            // The test waits, laying out on each poll, until the author's known headline text is
            // on screen.
            return Screen.texts(mine).contains("今天提车啦，朗逸真香！");
        });
    }

    @Test
    public void linkMustBeAWebAddress() {
        PublishHeadlineAddLinkActivity page = Robolectric.buildActivity(PublishHeadlineAddLinkActivity.class).setup().get();
        EditText address = (EditText) page.findViewById(R.id.et_link_address);
        // A text that is not a web address is refused with a toast, and the page stays open.
        address.setText("not a link");
        publishButton(page);
        assertEquals("链接错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!page.isFinishing());
        address.setText("https://auto.example/news/1001");
        publishButton(page);
        // A valid https address finishes the page and returns the address under LINK_ADDRESS in
        // the result intent.
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("https://auto.example/news/1001",
                result.getStringExtra(PublishHeadlineAddLinkActivity.LINK_ADDRESS));
    }

    @Test
    public void anOpenedHeadlinesCountsFollowItsDetailPageWhenTheUserInfoDidNotLoad() {
        // the user's totals never came (their request failed): the view is told only about the row
        List<String> told = new ArrayList<>();
        // The proxy records the name of each view method called and returns null, so the test can
        // see which updates the presenter made.
        UserHeadLineContract.View view = (UserHeadLineContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UserHeadLineContract.View.class}, (proxy, method, args) -> {
                    told.add(method.getName());
                    return null;
                });
        UserMBlogPresenter presenter = new UserMBlogPresenter(view, null);
        MBlog opened = new MBlog();
        opened.replyCount = 2;
        opened.agreeCount = 5;
        // Marking the row at position 0 as the opened one lets the later event change that
        // object's counts.
        presenter.setCurrentPosition(0, opened);
        // liked and commented on once in the detail page
        presenter.onHeadLineChange(new HeadLineEvent(1, 1));
        assertEquals(3, opened.replyCount);
        assertEquals(6, opened.agreeCount);
        // The view must be told of the new comment and like counts while updateUser is never
        // called, because the user's totals did not load.
        assertTrue(told.contains("updateComment") && told.contains("updateZan") && !told.contains("updateUser"));
    }
}
