/*
 * A horizontal bar, tinted from config, that holds the comment box and the comment button with its
 * count. init loads the article's topic. On success it looks up the box and the count among its
 * own descendants by their fixed ids: the box gets the topic_id, the count gets cmt_sum. A view
 * that is not found is skipped, so the views must be added before the answer arrives. A failure
 * only shows a toast.
 */
package com.sohu.cyan.android.sdk.ui.cmttoolbar;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

/**
 * The comment toolbar at the bottom of an article: the comment box and the comment button with
 * its count. init loads the article's topic to fill both.
 */
public class ToolBarLayout extends LinearLayout {
    private final Activity activity;

    public ToolBarLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // With no config the bar keeps the default background.
        if (CyanSdk.config != null) {
            setBackgroundColor(CyanSdk.config.ui.toolbar_bg);
        }
    }

    public void init(String topicSourceId, String topicUrl, String topicTitle) {
        CyanSdk.getInstance(activity).loadTopic(topicSourceId, topicUrl, topicTitle, null, 0, 0, null, "", 0, 0,
                new CyanRequestListener<TopicLoadResp>() {
                    @Override
                    public void onRequestSucceeded(TopicLoadResp data) {
                        // findViewById searches only this layout and its descendants. The cast
                        // assumes that the view with TEXT_VIEW_ID is a TextButton.
                        TextButton box = (TextButton) findViewById(CyanSdk.TEXT_VIEW_ID);
                        if (box != null) {
                            box.bindCLickListener(data.topic_id);
                        }
                        TextView count = (TextView) findViewById(CyanSdk.COUNT_VIEW_ID);
                        if (count != null) {
                            // For example, a cmt_sum of 12 shows "12".
                            count.setText(String.valueOf(data.cmt_sum));
                        }
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        // After a failure the box stays unbound and the count keeps its earlier
                        // text, "0" on a new CountView.
                        Toast.makeText(activity, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
