/*
 * Hosts the news detail screen on top of PushStatisticActivity: it inflates its layout, adds a
 * NewsDetailActivityFragment once, and configures the action bar, while the public constants hold
 * the key strings for news id, title, picture URL, page URL and the news object.
 */
package com.sohu.auto.sohuauto.modules.news.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.PushStatisticActivity;
import com.sohu.auto.sohuauto.modules.news.NewsDetailActivityFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

public class NewsDetailActivity extends PushStatisticActivity {
    public static final String PARAM_NEWS_ID = "news_id";
    public static final String PARAM_NEWS_TITLE = "news_title";
    public static final String PARAM_NEWS_PIC_URL = "news_pic_url";
    public static final String PARAM_NEWS_URL = "news_url";
    public static final String PARAM_NEWS = "news";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // Skipped when restoring state, because the fragment manager re-creates the fragment that
        // was already added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_news_detail_activity, new NewsDetailActivityFragment()).commit();
        }
        ActionbarUtils.setUpActionBar(this);
    }

}
