package com.sohu.auto.news;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.news.ui.activity.CommentsDetailActivity;
import com.sohu.auto.news.ui.activity.NewsActivity;
import com.sohu.auto.news.ui.adapter.CommentAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.sohu.auto.news.NewsTestSupport.showsComment;
import static com.sohu.auto.news.NewsTestSupport.signIn;
import static com.sohu.auto.news.NewsTestSupport.signOut;
import static com.sohu.auto.news.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article rendered from the detail template, its comment list, posting a comment (an empty one
 * is not sent), and the comment detail page with a reply and a refused like.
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

    @Test
    public void articleIsRenderedWithItsComments() {
        NewsActivity article = openArticle("1001");
        WebView web = (WebView) article.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("全新奥迪A4L上市 售价30.58万起"));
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
        // the article opened again reads it back from the server's list
        RecyclerView again = (RecyclerView) openArticle("1001").findViewById(R.id.rv_news_fragment_comment);
        assertTrue(showsComment(again, "试驾过, 很稳"));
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
}
