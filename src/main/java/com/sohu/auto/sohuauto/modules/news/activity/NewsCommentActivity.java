/*
 * Hosts the news comment screen: it inflates its layout, places a NewsCommentFragment in the
 * layout's container on first creation, then sets up the action bar through ActionbarUtils.
 */
package com.sohu.auto.sohuauto.modules.news.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.news.NewsCommentFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

public class NewsCommentActivity extends BaseActivity {

    public static final String INTENT_EXTRA_CYAN_TOPIC_ID = "cyanTopicId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comment);
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // already added, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ll_news_comment_fragment, new NewsCommentFragment()).commit();
        }
        ActionbarUtils.setUpActionBar(this);
    }
}
