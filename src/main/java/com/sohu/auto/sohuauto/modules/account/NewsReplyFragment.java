/*
 * Lists the replies the user has received on news comments, fetched page by page through the Cyan
 * SDK. The list supports pull-to-refresh and loads the next page when scrolled to its end.
 * initData wires up the list and starts an automatic refresh, whose onRefreshBegin resets state
 * and loads page 1. Scrolling to the end calls getUserCommentReply for the following page.
 * comments is the shared list every successful page is appended to and that item clicks index.
 * pageNo, isLoading and requestGeneration together stop the scroll from starting a second page
 * request while one is pending, and make replies from before a refresh be dropped.
 */
package com.sohu.auto.sohuauto.modules.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.Constant;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.sohuauto.components.MyPtrFrameLayout;
import com.sohu.auto.sohuauto.modules.account.adapter.NewsReplyAdapter;
import com.sohu.auto.sohuauto.modules.news.activity.NewsCommentActivity;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.ReplyRcvComment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.UserReplyResp;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class NewsReplyFragment extends ProgressFragment implements PtrHandler {
    CyanSdk cyanSdk;
    View mView;
    RecyclerView rvContentList;
    NewsReplyAdapter newsReplyAdapter;
    /**
     * Passed to the adapter at construction and again after each page. It is cleared on refresh.
     */
    List<ReplyRcvComment> comments;
    MyPtrFrameLayout pcflRefresh;
    /**
     * Last page requested. onLoadFailed steps it back so the failed page is asked for again.
     */
    int pageNo;
    /**
     * Blocks another next-page request while one is pending. It is set when the scroll triggers a
     * load and cleared when the request ends or a refresh begins.
     */
    boolean isLoading;
    /**
     * Incremented on each refresh so that replies to requests made before it are ignored.
     */
    int requestGeneration;

    ViewGroup mViewNoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cyanSdk = sohuAutoNewsApplication.cyanSdk;
        comments = new ArrayList<ReplyRcvComment>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_news_reply, container, false);
        initViews(mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress();
        setContentView(mView);
        initData();
    }

    public void initData(){
        rvContentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContentList.setAdapter(newsReplyAdapter);
        pcflRefresh.setPtrHandler(this);
        // autoRefresh leads to onRefreshBegin, which makes the first request. No request is made
        // directly here.
        pcflRefresh.autoRefresh();

        newsReplyAdapter
                .setOnScrollListener(rvContentList,
                new BaseAdapter.OnScrollListener() {
                    @Override
                    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Fires when the last row is visible. For example, rows 10–19 of 20 on
                        // screen give 10 + 10 == 20, which requests the next page.
                        if (!isLoading && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                            pageNo++;
                            // Set before the request, so a failure it reports at once clears it.
                            isLoading = true;
                            getUserCommentReply(pageNo);
                        }
                    }

                    @Override
                    public void onScrollState(int state) {

                    }
                });

        newsReplyAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                Intent toNewsCommentActivity = new Intent(getActivity(), NewsCommentActivity.class);
                // itemPos indexes comments, the list the adapter was given, to take the reply's
                // topic id for the comment screen.
                long topicId = comments
                        .get(itemPos).topic_id;
                toNewsCommentActivity.putExtra("cyanTopicId", topicId);
                startActivity(toNewsCommentActivity);
            }
        });
    }

    private void initViews(View view){
        initActionbar();
        newsReplyAdapter = new NewsReplyAdapter(getActivity(), comments);
        rvContentList = (RecyclerView)
                view.findViewById(R.id.rv_news_reply);
        initNoDataView(view);
        pcflRefresh = (MyPtrFrameLayout)view.findViewById(R.id.pcfl_refresh);
    }

    private void initNoDataView(View view){
        mViewNoData = (ViewGroup)view.findViewById(R.id.noData);
        mViewNoData.setVisibility(View.GONE);
    }


    private void initActionbar(){
        View actionbarView = View.inflate(getActivity(), R.layout.actionbar_back_title, null);
        ActionbarUtils.initActionBarContent((BaseActivity) getActivity(), actionbarView);
        setActionBack(actionbarView);
        setActionTitle(actionbarView, "资讯回复");
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // The pull header is closed immediately rather than when the request ends.
        pcflRefresh.refreshComplete();
        comments.clear();
        // Bumping the generation before requesting makes any earlier request still in flight be
        // ignored, so its page is not appended to the cleared list.
        requestGeneration++;
        // A next-page load pending from before the refresh would otherwise keep scrolling blocked,
        // because its reply is dropped and never clears the flag.
        isLoading = false;
        pageNo = 1;
        getUserCommentReply(1);
    }

    private void getUserCommentReply(final int pageNo){
        // Captured per request and compared in both callbacks.
        final int generation = requestGeneration;
        try {
            cyanSdk.getUserNewReply(pageNo, Constant.LIST_SIZE_CYAN_COMMENT, new CyanRequestListener<UserReplyResp>() {
                @Override
                public void onRequestSucceeded(UserReplyResp userReplyResp) {
                    // Discards replies to requests made before the latest refresh. For example, a
                    // page 3 request sent in generation 1 and answered after a refresh to
                    // generation 2 is dropped.
                    if (generation != requestGeneration) {
                        return;
                    }
                    // Pages are appended in the order their replies arrive.
                    comments.addAll(userReplyResp.replies);
                    newsReplyAdapter.setComments(comments);
                    newsReplyAdapter.notifyDataSetChanged();
                    showContent();
                    isLoading = false;
                    // Only an empty first result reaches this, since rows are only removed by a
                    // refresh.
                    if(comments.size() == 0){
                        onNoData();
                    }
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    // A failed page switches to the no-data view only if no rows are shown.
                    if (generation != requestGeneration) {
                        return;
                    }
                    // Rolls back pageNo and unblocks scrolling. A stale failure never gets here,
                    // so it cannot change the page count of the newer sequence.
                    onLoadFailed(pageNo);
                }
            });
        } catch (CyanException e) {
            // A synchronous CyanException is logged. No callback runs, so the failure is handled
            // here.
            e.printStackTrace();
            onLoadFailed(pageNo);
        }
    }

    /**
     * On a failed later page, pageNo is stepped back so the next scroll asks for the same page
     * again. For example, page 3 failing leaves pageNo at 2, and the next scroll makes it 3 again.
     * Page 1 stays 1 until the next refresh.
     */
    private void onLoadFailed(int page) {
        if (page > 1) {
            pageNo--;
        }
        isLoading = false;
        showContent();
        if (comments.size() == 0) {
            onNoData();
        }
    }

    /**
     * Hides the whole refresh layout, list included, in favour of the no-data view.
     */
    private void onNoData(){
        mViewNoData.setVisibility(View.VISIBLE);
        pcflRefresh.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
