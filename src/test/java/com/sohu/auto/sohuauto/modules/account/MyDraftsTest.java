/*
 * Checks that the drafts page lists only the current user's cached post drafts. The test sets the
 * application's user to id 7 and writes one draft by that user and one by user 8 into the draft
 * database. It then opens the page and waits for its asynchronous load. Finally it checks that
 * exactly the first draft appears, with its title bound.
 */
package com.sohu.auto.sohuauto.modules.account;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.dal.database.NewTopicCacheDatabaseHelper;
import com.sohu.auto.sohuauto.modules.account.activity.MyDraftsActivity;
import com.sohu.auto.sohuauto.modules.account.entitys.SaaUserInfo;
import com.sohu.auto.sohuauto.modules.saa.entitys.NewForumTopic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My drafts: the post drafts saved (local database) are listed per user on the drafts page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDraftsTest {

    /**
     * Builds an unsent topic with a fixed content and the current time; only the author, forum and
     * title differ between calls.
     */
    private static NewForumTopic draft(long author, long forum, String title) {
        NewForumTopic topic = new NewForumTopic();
        topic.setAuthorId(author);
        topic.setForumId(forum);
        topic.setTitle(title);
        topic.setContent("内容");
        topic.setCreateTime(System.currentTimeMillis());
        return topic;
    }

    @Test
    public void listsTheUsersSavedDrafts() throws Exception {
        SaaUserInfo user = new SaaUserInfo();
        user.id = 7L;
        // The page should list drafts for this user id, 7, so the draft by author 8 must be
        // filtered out.
        SohuAutoNewsApplication.from(RuntimeEnvironment.getApplication()).saaUserInfo = user;
        NewTopicCacheDatabaseHelper db = NewTopicCacheDatabaseHelper.getNewTopicCacheDatabase(RuntimeEnvironment.getApplication());
        db.cacheNewTopic(draft(7L, 100L, "周末自驾去哪儿"));
        db.cacheNewTopic(draft(8L, 101L, "别人的草稿"));

        MyDraftsActivity activity = Robolectric.buildActivity(MyDraftsActivity.class).setup().get();
        // Runs the main looper 20 times with 20 ms pauses, about 400 ms in all, so that results
        // posted back from a background load get handled.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_my_drafts);
        // Measuring and laying out makes the RecyclerView create its child views; without it
        // getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.tv_draft_title);
        assertEquals("周末自驾去哪儿", title.getText().toString());
    }
}
