/*
 * Builds a comment screen in code: a title, a comment list with an empty text, and the write box.
 * It then asks CyanSdk for the topic sorted "time_desc". On success the box is bound to the
 * returned topic_id and the rows list that backs the adapter is rebuilt from data.comments. On
 * failure only a toast appears, the rows stay empty and the empty text remains shown.
 */
package com.sohu.cyan.android.sdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.sohu.cyan.android.sdk.ui.cmttoolbar.TextButton;
import com.sohu.cyan.android.sdk.util.FaceConversionUtil;
import com.sohu.cyan.android.sdk.util.WidgetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of an article (extras topicSourceId, topicTitle): the latest comments of its topic
 * and a box to write one.
 */
public class CyanCommentActivity extends Activity {
    /**
     * This is the adapter's backing list: change it in place and call notifyDataSetChanged, never
     * replace it.
     */
    private final List<CharSequence> rows = new ArrayList<>();
    private ArrayAdapter<CharSequence> adapter;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String topicSourceId = getIntent().getStringExtra("topicSourceId");
        String topicTitle = getIntent().getStringExtra("topicTitle");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        // 10 dp converted to pixels, reused for the title and empty-text padding.
        int pad = WidgetUtil.dip2px(this, 10);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setText(topicTitle);
        root.addView(titleView);

        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        TextView empty = new TextView(this);
        empty.setText("暂无评论");
        empty.setTextColor(Color.GRAY);
        empty.setPadding(pad, pad, pad, pad);
        // The empty text sits in the layout above the list; setEmptyView then shows it only while
        // the adapter has no rows, and hides the list meanwhile.
        root.addView(empty);
        list.setEmptyView(empty);
        // A height of 0 with weight 1 makes the list take all height left between the title and
        // the box.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // Until the topic loads the box has no click listener, so a tap does nothing; it is final
        // so the callback can reach it.
        final TextButton box = new TextButton(this);
        root.addView(box);
        setContentView(root);

        CyanSdk.getInstance(this).loadTopic(topicSourceId, "", topicTitle, null, 30, 0, null, "time_desc", 0, 0,
                new CyanRequestListener<TopicLoadResp>() {
                    @Override
                    public void onRequestSucceeded(TopicLoadResp data) {
                        box.bindCLickListener(data.topic_id);
                        // Clearing first keeps a repeated success from appending duplicate rows.
                        rows.clear();
                        if (data.comments != null) {
                            for (Comment comment : data.comments) {
                                // A comment with no passport gets an empty name, so its row starts
                                // with "：".
                                String name = comment.passport == null ? "" : comment.passport.nickname;
                                // String.valueOf turns a null content into the text "null"; the
                                // converted text is stored as the row.
                                rows.add(name + "：" + FaceConversionUtil.getExpressionString(
                                        String.valueOf(comment.content), CyanCommentActivity.this));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        // The rows are left as they were, so the empty text stays visible after a
                        // failed first load.
                        Toast.makeText(CyanCommentActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
