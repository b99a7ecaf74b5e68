/*
 * Pages a city's article list into a ListView, ten articles at a time. onCreate reads an optional
 * "city_code" extra, attaches a footer row with a spinner and tip text, and requests offset 0.
 * Stopping a scroll at the footer while no request is in flight moves the offset up by ten and
 * requests again. Each success appends to mArticles and hands the list to the adapter. A short or
 * empty page replaces the footer spinner with a completion message. mLoading keeps scroll stops
 * from starting overlapping requests.
 */
package com.sohu.auto.driverhelperlib.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.adapter.ArticlesListAdapter;
import com.sohu.auto.driverhelperlib.base.BActivity;
import com.sohu.auto.driverhelperlib.entity.Article;
import com.sohu.auto.driverhelperlib.network.AppHomeNetWork;
import com.sohu.auto.driverhelperlib.utils.ResponseMsgUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArticlesListActivity extends BActivity implements AbsListView.OnScrollListener {

    private List<Article> mArticles;
    private ListView lvArticles;
    private ArticlesListAdapter mAdapter;
    private View footerView;
    /**
     * Offset of the next page. It moves in steps of 10 (0, 10, 20, and so on), and the failure
     * path steps it back by 10.
     */
    private int start = 0;
    private String mCityCode;
    private boolean mLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articles_list);
        Bundle bundle;
        // Without extras the city code is an empty string, which is passed to the request
        // unchanged.
        if((bundle = getIntent().getExtras()) != null) {
            mCityCode = bundle.getString("city_code");
        } else {
            mCityCode = "";
        }
        mArticles = new ArrayList<>();
        // The adapter is built on the same list instance that each success appends to.
        mAdapter = new ArticlesListAdapter(mArticles, this);
        initActionBar();
        lvArticles = (ListView) findViewById(R.id.lv_articles_activity_articles_list);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_articles_list,null);

        // Added before setAdapter, which older ListView versions require for footer views.
        lvArticles.addFooterView(footerView);
        lvArticles.setOnScrollListener(this);
        lvArticles.setAdapter(mAdapter);
        getArticles(start, 10, mCityCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows from the current data each time the screen comes back to the
        // foreground.
        mAdapter.notifyDataSetChanged();
    }

    private void initActionBar() {
        findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((TextView)findViewById(R.id.actionbar_title)).setText(getString(R.string.article_list_activity_title));
    }

    private void getArticles(Integer start, Integer count, String cityCityCode) {
        // Set before the request so that a scroll stop during the call does not start a second
        // one.
        mLoading = true;
        AppHomeNetWork.getInstance().getArticles(cityCityCode,start, count, new Callback<Map<String, List<Article>>>() {
            @Override
            public void success(Map<String, List<Article>> stringListMap, Response response) {
                mLoading = false;
                List<Article> articles = stringListMap.get("articles");
                if(articles != null && articles.size() > 0) {
                    mArticles.addAll(articles);
                    mAdapter.updateArticles(mArticles);
                    // A page of fewer than 10 marks the end. For example, a page of 7 articles is
                    // still appended, and then the footer shows the completion text.
                    if(articles.size() < 10) {
                        footerView.findViewById(R.id.pb_loading_articles).setVisibility(View.GONE);
                        ((TextView)footerView.findViewById(R.id.tv_article_list_footer_tip)).setText(getString(R.string.article_list_activity_complete));
                    }
                } else {
                    // An empty page, or a response with no "articles" key, shows the same
                    // completion footer and leaves the list unchanged.
                    footerView.findViewById(R.id.pb_loading_articles).setVisibility(View.GONE);
                    ((TextView)footerView.findViewById(R.id.tv_article_list_footer_tip)).setText(getString(R.string.article_list_activity_complete));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure reports the error and steps the offset back so the page is asked
                // for again. The footer spinner stays as it is.
                mLoading = false;
                ArticlesListActivity.this.start -= 10;
                ResponseMsgUtils.d(getApplicationContext(), error);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState){
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // getCount() includes the footer, so count - 1 is the footer row. Every stop at
                // the bottom sends another request unless one is still loading, even after the
                // end text is shown.
                if(!mLoading && view.getLastVisiblePosition() == view.getCount()  -1) {
                    start += 10;
                    getArticles(start, 10, mCityCode);
                }
        }
    }

    /**
     * Required by the listener interface. Loading is driven only by idle state changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


}
