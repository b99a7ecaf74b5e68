/*
 * Shows a pull-to-refresh news feed with top events above the articles. Pages come from
 * NewsNetwork, and comment counts from CyanSdk are added before the rows are shown. onStart
 * restores a saved time window (stime, etime, timeStamp), and getNews picks either that window or
 * a fresh 0/0 request. getNewsFromNetwork widens the window after each non-empty page and hands
 * the page to getCommentCount, whose listener passes it to getCommentsComplete to merge into the
 * list, notify the adapter and end the refresh. The two loadFinish flags let the news and
 * top-event requests, which run in parallel, decide together when the whole adapter is redrawn;
 * onStop and onDestroy write the window back.
 */
package com.sohu.auto.sohuauto.modules.news;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.auto.sohuauto.Constant;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.components.MyPtrFrameLayout;
import com.sohu.auto.sohuauto.components.VerticalSpaceItemDecoration;
import com.sohu.auto.sohuauto.modules.account.entitys.PassportUserInfo;
import com.sohu.auto.sohuauto.modules.common.activity.WebViewActivity;
import com.sohu.auto.sohuauto.modules.news.activity.NewsDetailActivity;
import com.sohu.auto.sohuauto.modules.news.adapter.NewsAdapter;
import com.sohu.auto.sohuauto.modules.news.entitys.News;
import com.sohu.auto.sohuauto.modules.news.entitys.NewsResponse;
import com.sohu.auto.sohuauto.modules.news.entitys.NewsResult;
import com.sohu.auto.sohuauto.modules.news.entitys.TopEvent;
import com.sohu.auto.sohuauto.network.NewsNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.AnimationGetterUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.TimeUtil;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.TopicCount;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicsCountResp;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewsFragment extends BaseFragment {

    /**
     * Backing list given to NewsAdapter; refreshed pages go to the front, load-more pages to the
     * end, and a page fetched with a 0/0 window clears it first.
     */
    private List<News> news;
    private NewsAdapter newsAdapter;
    /**
     * True while a scroll-triggered load-more request is running; set by the scroll listener and
     * cleared only in getCommentsComplete for non-refresh loads.
     */
    private boolean isLoading;
    /**
     * Adapter position of the last visible row, the loading footer, when load-more started; new
     * rows are inserted there, and it moves back one when the page comes back empty.
     */
    private int lastVisiblePosition;

    private MyPtrFrameLayout pcflRefresh;
    /**
     * Set when a page is shorter than Constant.LIST_SIZE_NEWS, or an empty page arrives with at
     * least 8 news shown; while true, getNewsFromNetwork sends nothing and scrolling loads
     * nothing. Pull-to-refresh resets it.
     */
    private boolean isFullLoaded;

    /**
     * Index 0 tracks the news request, index 1 the top-event request; the refresh paths redraw the
     * whole list only when both are true.
     */
    private boolean[] loadFinish = {false, false};
    /**
     * True when the request in flight used a 0/0 window, so its page replaces the list instead of
     * extending it; static, so all instances share it.
     */
    private static boolean successClear;
    private List<TopEvent> mTopEventList;

    /**
     * Time window already covered by loaded news, plus the TimeUtil stamp of when it was last
     * widened; static and persisted under st, et and time_stamp.
     */
    private static Long stime;
    private static Long etime;
    private static String timeStamp;

    private RecyclerView rvList;
    private RelativeLayout mRefreshHintLayout;
    private TextView mRefreshHintTextView;
    private SharedPreferences preferences;
    private View mView;
    private CyanSdk cyanSdk;

    public NewsFragment() {
    }

    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here, before onCreateView, because getData and getCommentCount both rely on them.
        preferences = getActivity().getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        cyanSdk = (SohuAutoNewsApplication.from(getContext())).cyanSdk;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_news_old, container, false);
        // initData must run first, since initViews builds NewsAdapter from the two lists it
        // creates.
        initData();
        initViews();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start; news are fetched only while the list is still empty, but top events
        // are fetched each time.
        getData();
    }

    @Override
    public void onStop() {
        super.onStop();
        saveTimeStamp();
    }

    /**
     * Writes the static window back with commit; any exception during the write is logged instead
     * of thrown.
     */
    private void saveTimeStamp() {
        try {
            preferences.edit()
                    .putLong("st", stime)
                    .putLong("et", etime)
                    .putString("time_stamp", timeStamp)
                    .commit();
        } catch (Exception e) {
            LogUtil.e(getClass().getSimpleName(),e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        saveTimeStamp();
    }

    /**
     * Restores the window, defaulting to 0, 0 and null, which getNews turns into a fresh request.
     */
    private void getData() {
        //获取
        stime = preferences.getLong("st", 0);
        etime = preferences.getLong("et", 0);
        timeStamp = preferences.getString("time_stamp", null);
        if (news.size() == 0) getNews(true);

        getTopEvents();
    }

    private void initData() {
        mTopEventList = new ArrayList<>();
        news = new ArrayList<>();
    }

    public void initViews() {

        doCyanLogin();
        initNewsList();
        mRefreshHintLayout = (RelativeLayout) mView.findViewById(R.id.rl_refresh_hint);
        mRefreshHintTextView = (TextView) mView.findViewById(R.id.textview_refresh_hint);
    }

    /**
     * Registers the passport user with the comment SDK only when a user is present; on success
     * isCyanLogin is set only if the fragment still has an activity.
     */
    private void doCyanLogin() {
        if (sohuAutoNewsApplication.passportUserInfo != null) {
            PassportUserInfo passportUserInfo = sohuAutoNewsApplication.passportUserInfo;
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.isv_refer_id = passportUserInfo.uid;
            accountInfo.img_url = passportUserInfo.headImg;
            accountInfo.sign = "YOUR_CYAN_SIGN";
            accountInfo.nickname = passportUserInfo.nick;
            CyanSdk.getInstance(getActivity()).setAccountInfo(accountInfo, new CallBack() {
                @Override
                public void success() {
                    if (getActivity() != null) {
                        sohuAutoNewsApplication.isCyanLogin = true;
                        LogUtil.d("CYAN", "cyan login success");
                    }
                }

                @Override
                public void error(CyanException e) {
                    LogUtil.d("-====",e.toString());
                }
            });

        }
    }


    private void initNewsList() {
        pcflRefresh = (MyPtrFrameLayout) mView.findViewById(R.id.pcfl_refresh);
        // Clears isFullLoaded so a refresh can fetch again after the end of the list was reached,
        // then reloads news and top events in parallel.
        pcflRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                MobclickAgent.onEvent(getActivity(), "down_refresh_news_sum");
                isFullLoaded = false;
                getNews(true);
                getTopEvents();
            }
        });
        rvList = (RecyclerView) mView.findViewById(R.id.rvList);
        newsAdapter = new NewsAdapter(news, mTopEventList, getActivity());
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new VerticalSpaceItemDecoration(DensityUtils.dip2px(getActivity(),50f)));
        rvList.setAdapter(newsAdapter);

        newsAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // Position 0 is not a data row; the positions after it cover top events first,
                // then news. With 3 events, position 5 becomes 4, which is not below 3, so news
                // index 1 opens.
                itemPos -= 1;
                if (itemPos < mTopEventList.size()) {
                    if (itemPos >= 0)
                        onEventClicked(mTopEventList.get(itemPos));
                } else {
                    itemPos -= mTopEventList.size();
                    if (itemPos >= 0 && itemPos < news.size() && news.get(itemPos) != null) {
                        Intent toNewsDetailActivity = new Intent(getActivity(), NewsDetailActivity.class);
                        toNewsDetailActivity.putExtra("news", Parcels.wrap(newsAdapter.getNewsList().get(itemPos)));
                        startActivity(toNewsDetailActivity);
                    }
                }
            }
        });

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward or zero scrolls count, and nothing starts while a load runs or
                // after the list has ended.
                if (dy >= 0 && !isLoading && !isFullLoaded) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePos == (newsAdapter.getItemCount() - 1)) {
                        // Reaching the last item first only shows the loading footer; a later
                        // scroll event while it shows starts the load and saves the footer's
                        // position for insertion.
                        if (!newsAdapter.getLoaddingMoreShowState()) {
                            newsAdapter.setLoaddingMoreShowState(true);
                            newsAdapter.notifyDataSetChanged();
                        } else {
                            isLoading = true;
                            lastVisiblePosition = lastVisiblePos;
                            getNews(false);
                            MobclickAgent.onEvent(getActivity(), "up_refresh_news_sum");
                        }
                    }
                }
            }
        });

    }

    /**
     * The saved window is reused only when timeStamp equals the stamp TimeUtil gives for the
     * current time; a null or different stamp sends 0/0, a fresh page.
     */
    private void getNews(boolean isRefresh) {
        if (timeStamp == null)
            getNewsFromNetwork(isRefresh, 0l, 0l);
        else {
            if (timeStamp.equals(TimeUtil.getTimeStamp(new Date())))
                getNewsFromNetwork(isRefresh, stime, etime);
            else getNewsFromNetwork(isRefresh, 0l, 0l);
        }
    }

    public void getNewsFromNetwork(final boolean isRefresh, final Long st, final Long et) {
        // A refresh clears the news flag, so a top-event reply arriving first cannot redraw the
        // list on its own.
        if (isRefresh) loadFinish[0] = false;
        if (!isFullLoaded) {
            // Recorded before the request so getCommentsComplete knows whether to replace the
            // list.
            successClear = st == 0 && et == 0;
            NewsNetwork.getInstance().getNews(st, et, new Callback<NewsResponse<NewsResult>>() {
                @Override
                public void success(NewsResponse newsResponse, Response response) {
                    // Replies that arrive after the fragment lost its activity are dropped.
                    if (getActivity() != null) {
                        loadFinish[0] = true;
                        NewsResult result = (NewsResult) newsResponse.result;
                        if (result == null || result.st == null || result.et == null ||
                                result.list == null || result.list.size() == 0) {
                            // An empty page counts as the end of the list only once at least 8
                            // items are shown. With fewer, a saved window is dropped and a fresh
                            // 0/0 request is made; an empty 0/0 page just ends the load.
                            if (news != null && news.size() >= 8) {
                                isFullLoaded = true;
                                getCommentsComplete(isRefresh, null);
                                Toast.makeText(getActivity(), "暂无新的文章", Toast.LENGTH_LONG).show();
                            } else if (st == 0 && et == 0) {
                                getCommentsComplete(isRefresh, null);
                            } else {
                                /**
                                 * List为空且已有新闻不足时,重置时间戳重新请求
                                 */
                                timeStamp = null;
                                stime = 0l;
                                etime = 0l;
                                getNews(true);
                            }
                        } else {
                            // A page shorter than Constant.LIST_SIZE_NEWS marks the end of the
                            // list.
                            isFullLoaded = result.list.size() < Constant.LIST_SIZE_NEWS;
                            // With st 0 the server window is taken as is; otherwise both windows
                            // are merged, e.g. st 100, et 200 and a result of 50 to 180 give stime
                            // 50 and etime 200.
                            if (st == 0) {
                                stime = result.st;
                                etime = result.et;
                            } else {
                                stime = st < result.st ? st : result.st;
                                etime = et > result.et ? et : result.et;
                            }
                            // The stamp is renewed only after a non-empty page.
                            timeStamp = TimeUtil.getTimeStamp(new Date());
                            // The page is not shown yet; it reaches the list only when the
                            // comment-count request answers.
                            getCommentCount(isRefresh, result.list);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // The news flag stays false, so a later top-event reply will not redraw
                    // everything; getCommentsComplete still ends the refresh and, for load-more,
                    // hides the footer.
                    loadFinish[0] = false;
                    getCommentsComplete(isRefresh, null);
                    ToastUtils.show(getActivity(), error);
                }
            });
        }
    }

    private void getTopEvents() {
        // Cleared before each request so the news side waits for this reply.
        loadFinish[1] = false;
        NewsNetwork.getInstance().getTopEvents(new Callback<List<TopEvent>>() {
            @Override
            public void success(List<TopEvent> topEvents, Response response) {
                // When the fragment is detached, loadFinish[1] stays false and the adapter is not
                // notified from here. A null list keeps the current events.
                if (getActivity() == null) return;
                if (topEvents != null) {
                    // Refilled in place rather than reassigned, keeping the object passed to
                    // NewsAdapter; null entries are skipped.
                    mTopEventList.clear();
                    for (TopEvent event : topEvents) {
                        if (event != null) mTopEventList.add(event);
                    }
                }
                loadFinish[1] = true;
                if (loadFinish[0] && loadFinish[1]) {
                    LogUtil.e(getClass().toString(), "getTopEvents load finish");
                    newsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request still counts as finished, so the news side can redraw the list.
                loadFinish[1] = true;
                if (loadFinish[0] && loadFinish[1])
                    newsAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 数字异步加载
     */
    private void getCommentCount(boolean isRefresh, List<News> newsList) {
        // Collects the page's ids in order; the listener carries the page and refresh flag so the
        // merge continues when counts arrive.
        List<String> lstNewsId = new ArrayList<String>();
        for (News item : newsList) {
            lstNewsId.add(item.id);
        }
        cyanSdk.getCommentCount(lstNewsId, null, null, new MyCyanRequestListener(this, newsList, isRefresh));
    }

    /**
     * Static and holding the fragment only weakly, so a pending request does not keep the fragment
     * alive; if it is gone, the page is dropped.
     */
    private static class MyCyanRequestListener implements CyanRequestListener<TopicsCountResp> {

        private WeakReference<NewsFragment> newsFragmentWeakReference;
        private List<News> newsList;
        private boolean isRefresh;

        public MyCyanRequestListener(NewsFragment fragment, List<News> newsList, boolean isRefresh) {
            this.newsFragmentWeakReference =  new WeakReference(fragment);
            this.newsList = newsList;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onRequestSucceeded(TopicsCountResp topicsCountResp) {
            NewsFragment newsFragment = newsFragmentWeakReference.get();
            if (newsFragment != null) {
                Map<String, TopicCount> result = topicsCountResp.result;
                if (result != null) {
                    for (News item : newsList) {
                        // Only news whose id is in the result get a count; the others keep their
                        // current commentCount.
                        if (result.containsKey(item.id)) {
                            item.commentCount = result.get(item.id).comments;
                        }
                    }
                }
                newsFragment.getCommentsComplete(isRefresh, newsList);
                // After a refresh that brought news, the banner reports how many arrived.
                if (isRefresh && newsList.size() > 0) {
                    newsFragment.showRefreshHint(newsList.size());
                }
            }
        }

        @Override
        public void onRequestFailed(CyanException e) {
            LogUtil.e("cyanresuestfail", "fuck you " + e.error_msg);
            NewsFragment newsFragment = newsFragmentWeakReference.get();
            if (newsFragment != null) {
                newsFragment.getCommentsComplete(isRefresh, newsList);
            }
        }
    }

    /**
     * 无论失败与否都回调
     */
    private void getCommentsComplete(boolean isRefresh, List<News> newsList) {
        // The finally block ends the pull-to-refresh even on the empty path, and for load-more
        // clears isLoading so scrolling can fetch the next page.
        try {
            if (newsList == null || newsList.size() == 0) {
                // An empty load-more hides the footer: positions lastVisiblePosition-1 and
                // lastVisiblePosition are redrawn and the saved position moves back one.
                if (!isRefresh) {
                    newsAdapter.setLoaddingMoreShowState(false);
                    newsAdapter.notifyItemRangeChanged(lastVisiblePosition - 1, 2);
                    lastVisiblePosition--;
                }
                return;
            }
            // The footer stays on only while more pages may follow.
            newsAdapter.setLoaddingMoreShowState(!isFullLoaded);
            if (successClear)
                news.clear();
            if (isRefresh) {
                // The adapter is redrawn here only if top events have also finished; otherwise
                // getTopEvents' reply does it.
                news.addAll(0, newsList);
                if (loadFinish[0] && loadFinish[1])
                    newsAdapter.notifyDataSetChanged();
            } else {
                news.addAll(newsList);
                if (successClear)
                    newsAdapter.notifyDataSetChanged();
                else {
                    // New rows go in where the footer was: footer at 20 and a page of 10 insert
                    // rows 20 to 29 and push the footer to 30.
                    newsAdapter.notifyItemRangeInserted(lastVisiblePosition, newsList.size());
                    // The last page also takes the footer away.
                    if (isFullLoaded)
                        newsAdapter.notifyItemRemoved(lastVisiblePosition + newsList.size());
                }
            }
        } finally {
            pcflRefresh.refreshComplete();
            if (!isRefresh)
                isLoading = false;
        }
    }

    private void onEventClicked(TopEvent event) {
        if (event != null) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("title", event.getTitle());
            intent.putExtra("author", event.getAuthor());
            intent.putExtra("share_title", event.getTitle());
            intent.putExtra("share_pic", event.getPicUrl());
            intent.putExtra("url", event.getUrl());
            intent.putExtra("share_url", event.getShareUrl());
            intent.putExtra("share_desc", getString(R.string.share_top_event_description));
            startActivity(intent);
        }
    }

    /**
     * 显示刷新后的新闻条数提示
     */
    private void showRefreshHint(int newsCount) {
        if (getActivity() != null && mRefreshHintLayout != null && mRefreshHintTextView != null) {
            mRefreshHintTextView.setText(String.format(getResources().getString(R.string.refresh_new_content), newsCount));

            final Animation animation = AnimationGetterUtils.getFadeInAnimation(getContext());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding starts as soon as the fade-in ends.
                    hideRefreshHint();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mRefreshHintLayout.setVisibility(View.VISIBLE);
            //立即测量一次，以便取得提示布局的高度
            try {
                // onMeasure is protected, so it is called by reflection to measure the hint at
                // once, at most the parent's measured width wide and with unbounded height; on
                // failure the stack trace is printed.
                Method onMeasureMethod = mRefreshHintLayout.getClass().getDeclaredMethod("onMeasure", int.class, int.class);
                onMeasureMethod.setAccessible(true);
                onMeasureMethod.invoke(mRefreshHintLayout,
                        View.MeasureSpec.makeMeasureSpec(((View) mRefreshHintLayout.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The layout height is pinned to the measured height before the fade-in starts.
            mRefreshHintLayout.getLayoutParams().height = mRefreshHintLayout.getMeasuredHeight();
            mRefreshHintLayout.requestLayout();
            mRefreshHintLayout.startAnimation(animation);
        }
    }

    /**
     * 隐藏刷新后的新闻条数提示
     */
    private void hideRefreshHint() {
        if (getActivity() != null && mRefreshHintLayout != null) {

            // Builds the hiding animation from AnimationGetterUtils with false and 500; its
            // listener only logs the end.
            final Animation animation = AnimationGetterUtils.getExpandAnimation(mRefreshHintLayout, false, 500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    LogUtil.e(getClass().toString(), "hide animation end");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // The hiding animation starts 500 ms after the fade-in ends, so the hint stays
            // readable for that time.
            mRefreshHintLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshHintLayout.startAnimation(animation);
                    LogUtil.e(getClass().toString(), "runHideAnimation");
                }
            }, 500);
        }
    }
}
