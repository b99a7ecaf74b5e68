package com.sohu.auto.news;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.news.ui.activity.CommentsDetailActivity;
import com.sohu.auto.news.ui.activity.NewsActivity;
import com.sohu.auto.news.ui.adapter.CommentAdapter;
import com.sohu.auto.testsupport.TestSteps;

import java.net.HttpURLConnection;
import java.net.URL;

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

import static com.sohu.auto.news.NewsTestSupport.layout;
import static com.sohu.auto.news.NewsTestSupport.send;
import static com.sohu.auto.news.NewsTestSupport.showsComment;
import static com.sohu.auto.news.NewsTestSupport.signIn;
import static com.sohu.auto.news.NewsTestSupport.signOut;
import static com.sohu.auto.news.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article rendered from the detail template, its comment list, posting a comment (an empty one
 * is not sent), the comment detail page with a reply and a refused like, and collecting and
 * un-collecting the article.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleCommentsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = NewsTestSupport.server();
    }

    @Before
    public void signedOut() {
        signOut();
    }

    private NewsActivity openArticle(String newsId) {
        // the template comes from config/tpl at the app's start
        waitFor(() -> NewsApplication.newsDetailTemplate != null);
        Intent intent = new Intent().putExtra("newsId", newsId);
        NewsActivity article = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        WebView web = (WebView) article.findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // the page finished loading: the fragment then asks for the comments
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://auto.sohu.com");
        // writing a comment is possible once the comments have been asked for
        RecyclerView comments = (RecyclerView) article.findViewById(R.id.rv_news_fragment_comment);
        waitFor(() -> article.findViewById(R.id.rl_news_fragment_no_comment).getVisibility() == View.VISIBLE
                || comments.getAdapter().getItemCount() > 0);
        return article;
    }

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    @Test
    public void articleIsRenderedWithItsComments() {
        NewsActivity article = openArticle("1001");
        WebView web = (WebView) article.findViewById(R.id.webview);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("全新奥迪A4L上市 售价30.58万起"));
        // the text keeps its markup and the page links the template's style sheet
        assertTrue(page.contains("<p>正文第一段：搜狐汽车为您带来报道。</p>"));
        assertTrue(page.contains("<link rel=\"stylesheet\" href=\"" + server.url() + "/h5/article.css\"/>"));
        // the comment section has been answered: a list or the no-comment panel
        // the seed comments of the article (client 10003) are listed
        RecyclerView comments = (RecyclerView) article.findViewById(R.id.rv_news_fragment_comment);
        assertTrue(showsComment(comments, "这车颜值真高，就是价格有点贵"));
    }

    @Test
    public void commentIsPostedAndEmptyOneIsNot() {
        signIn(server, "13600002468");
        NewsActivity article = openArticle("1001");
        int posted = server.stored("comments").size();
        article.findViewById(R.id.tv_news_fragment_comment).performClick();
        Dialog bar = ShadowDialog.getLatestDialog();
        EditText input = (EditText) bar.findViewById(com.sohu.auto.base.R.id.et_comment_content);
        TextView send = (TextView) bar.findViewById(com.sohu.auto.base.R.id.tv_comment_confirm);
        send.performClick();
        assertEquals("empty text is not sent", posted, server.stored("comments").size());
        input.setText("试驾过, 很稳");
        send.performClick();
        waitFor(() -> server.stored("comments").size() == posted + 1);
        JsonObject sent = server.stored("comments").get(posted);
        assertEquals("试驾过, 很稳", sent.get("content").getAsString());
        assertEquals("1001", sent.get("topic_id").getAsString());
        assertEquals("10003", sent.get("client_id").getAsString());
        // the new comment heads the article's list
        RecyclerView comments = (RecyclerView) article.findViewById(R.id.rv_news_fragment_comment);
        waitFor(() -> "试驾过, 很稳".equals(((CommentAdapter) comments.getAdapter()).getItem(0).content));
        // the article opened again reads it back from the server's list, with the city it was sent from
        RecyclerView again = (RecyclerView) openArticle("1001").findViewById(R.id.rv_news_fragment_comment);
        assertTrue(showsComment(again, "试驾过, 很稳"));
        layout(again);
        View first = again.getChildAt(0);
        assertEquals("试驾过, 很稳", ((TextView) first.findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals("北京", ((TextView) first.findViewById(R.id.tv_comment_user_address)).getText().toString());
    }

    @Test
    public void collectedArticleIsUncollectedFromItsPage() throws Exception {
        signIn(server, "13600002470");
        NewsActivity article = openArticle("1002");
        int kept = server.stored("favorites").size();
        article.findViewById(R.id.iv_news_fragment_favorite).performClick();
        waitFor(() -> server.stored("favorites").size() == kept + 1);
        assertEquals(204, favorited("1002"));

        // opened again, the page knows the article is collected: the tap takes it out
        NewsActivity again = openArticle("1002");
        waitFor(() -> collectedShown(again));
        again.findViewById(R.id.iv_news_fragment_favorite).performClick();
        waitFor(() -> !collectedShown(again));
        assertEquals(404, favorited("1002"));
    }

    /** Whether the page's favourite button shows the collected mark. */
    private static boolean collectedShown(NewsActivity page) {
        ImageView button = (ImageView) page.findViewById(R.id.iv_news_fragment_favorite);
        return shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.v_system_collected;
    }

    /** The server's answer to the signed-in user's collection status of an article. */
    private static int favorited(String newsId) throws Exception {
        HttpURLConnection get = (HttpURLConnection) new URL(server.url() + "/favorited/news/" + newsId).openConnection();
        get.setRequestProperty("X-SA-AUTH", Session.getInstance().getAuthToken());
        int status = get.getResponseCode();
        get.disconnect();
        return status;
    }

    @Test
    public void commentDetailShowsTheThreadAndTakesAReply() {
        signIn(server, "13600002469");
        Intent intent = new Intent().putExtra("commentsId", 60001L).putExtra("topicId", 1001L).putExtra("clientId", 10003);
        CommentsDetailActivity detail = Robolectric.buildActivity(CommentsDetailActivity.class, intent).setup().get();
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv_comments_detail)).getAdapter().getItemCount() == 1);
        TextView content = (TextView) detail.findViewById(R.id.tv_comment_content);
        assertEquals("这车颜值真高，就是价格有点贵", content.getText().toString());
        int posted = server.stored("comments").size();
        detail.findViewById(R.id.tv_comments_detail_reply).performClick();
        Dialog bar = ShadowDialog.getLatestDialog();
        ((EditText) bar.findViewById(com.sohu.auto.base.R.id.et_comment_content)).setText("同感");
        bar.findViewById(com.sohu.auto.base.R.id.tv_comment_confirm).performClick();
        waitFor(() -> server.stored("comments").size() == posted + 1);
        assertEquals(60001L, server.stored("comments").get(posted).get("parentId").getAsLong());
    }

    @Test
    public void aRefusedLikeInCommentDetailIsTold() {
        // signed in on the device, but the server doesn't know the sign-in (after an earlier sign-out
        // has reached the session)
        shadowOf(Looper.getMainLooper()).idle();
        Session.getInstance().setAuthToken("expired");
        Intent intent = new Intent().putExtra("commentsId", 60001L).putExtra("topicId", 1001L).putExtra("clientId", 10003);
        CommentsDetailActivity detail = Robolectric.buildActivity(CommentsDetailActivity.class, intent).setup().get();
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv_comments_detail)).getAdapter().getItemCount() == 1);
        detail.findViewById(R.id.rl_comment_agree).performClick();
        waitFor(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void likesOnACommentDeletedMeanwhileAreRefused() throws Exception {
        signIn(server, "13600002471");
        // written on another device, opened here, then deleted on the other device
        assertEquals(200, send(server, "POST", "/comment/replies", "topic_id=1001&client_id=10003&content=gone"));
        long id = server.stored("comments").get(server.stored("comments").size() - 1).get("id").getAsLong();
        Intent intent = new Intent().putExtra("commentsId", id).putExtra("topicId", 1001L).putExtra("clientId", 10003);
        CommentsDetailActivity detail = Robolectric.buildActivity(CommentsDetailActivity.class, intent).setup().get();
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv_comments_detail)).getAdapter().getItemCount() == 1);
        assertEquals(200, send(server, "DELETE", "/comment/replies/" + id, null));
        int told = ShadowToast.shownToastCount();
        for (int like = 1; like <= 2; like++) {
            detail.findViewById(R.id.rl_comment_agree).performClick();
            int count = told + like;
            waitFor(() -> ShadowToast.shownToastCount() == count);
            assertEquals("点赞失败", ShadowToast.getTextOfLatestToast());
        }
    }
}
