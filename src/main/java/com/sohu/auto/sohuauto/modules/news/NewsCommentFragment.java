/*
 * Shows the comment list for one news topic, pulled from the Cyan comment SDK page by page, newest
 * first. The topic id and a coin-reward flag come from the host activity's intent in onCreate,
 * before any view exists. Page 1 loads when the view is built and again on every pull-to-refresh.
 * Later pages load when the list is scrolled to its last item. The pageNo, isLoadding and
 * isFullLoaded fields, shared by the scroll listener, the refresh handler and the SDK callbacks,
 * keep these requests in order. After a successful comment submit, the list is refreshed and a
 * credits-shop coin update is sent.
 */
package com.sohu.auto.sohuauto.modules.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.Constant;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.components.LoadingDialog;
import com.sohu.auto.sohuauto.components.MyPtrFrameLayout;
import com.sohu.auto.sohuauto.components.NewsCommentDialog;
import com.sohu.auto.sohuauto.modules.account.entitys.CreditsBaseJson;
import com.sohu.auto.sohuauto.modules.news.adapter.NewsCommentAdapter;
import com.sohu.auto.sohuauto.network.CoinNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.CoinAnimationUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewsCommentFragment extends BaseFragment implements PtrHandler {
    MyPtrFrameLayout prtRefresh;
    RecyclerView rvComments;
    TextView tvCommentBar;
    RelativeLayout emptyTip;

    /**
     * The same list instance is given to the adapter, so clearing or appending here changes what
     * the adapter holds.
     */
    List<Comment> comments;

    NewsCommentAdapter newsCommentAdapter;
    LoadingDialog loadingDialog;

    /**
     * Holds the last page that was requested, not the last page that arrived; a failed request
     * moves it back.
     */
    Integer pageNo;
    Long topicId;
    NewsCommentDialog newsCommentDialog;
    CyanSdk cyanSdk;
    /**
     * Set once a short page arrives, so later requests are skipped until a refresh or a comment
     * submit resets it.
     */
    boolean isFullLoaded;
    /**
     * Set while a request is in flight, so scrolling does not start a second load of the next
     * page.
     */
    boolean isLoadding;

    ImageView ivCoin;
    TextView tvAddCoinCount;
    RelativeLayout animationContainer;
    boolean isAddCoins;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comments = new ArrayList<>();
        topicId = getActivity().getIntent().getLongExtra("cyanTopicId", -1L);
        isAddCoins = getActivity().getIntent().getBooleanExtra("credits_shop_add_coin", false);
        pageNo = 1;
        loadingDialog = new LoadingDialog(getActivity());
        cyanSdk = sohuAutoNewsApplication.cyanSdk;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_comment, container, false);
        initViews(view, inflater);
        if(isAddCoins){
            // Runs after initViews so the coin animation views are already found when the response
            // arrives.
            updateCreditsShopCoins();
        }
        return view;
    }

    private void updateCreditsShopCoins() {
        // Nothing is sent when the user has no credits shop id.
        if (!StringUtils.isEmpty(sohuAutoNewsApplication.UserCreditsShopId)) {
            CoinNetwork.getInstance().updateCredits(sohuAutoNewsApplication.UserCreditsShopId, "1",
                    new Callback<CreditsBaseJson<Integer>>() {
                        @Override
                        public void success(CreditsBaseJson<Integer> jsonResponse, Response response) {
                            if (jsonResponse != null && jsonResponse.Code==0) {
                                // Code 0 is the only case that animates; Result is used as the
                                // number of coins shown in the animation.
                                CoinAnimationUtils.showImageAnimation(ivCoin, tvAddCoinCount, null, null, animationContainer, jsonResponse.Result.intValue());
                                LogUtil.d(NewsCommentFragment.this.getClass().getSimpleName(), "add coin success");
                            }else{
                                LogUtil.d(NewsCommentFragment.this.getClass().getSimpleName(), "add coin fail:"+jsonResponse);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            error.printStackTrace();
                        }
                    });
        }
    }

    private void initViews(View view, LayoutInflater inflater) {
        // Order matters: initCommentBar calls setDialog on the adapter, which initContentList
        // creates.
        initActionBar(inflater);
        initContentList(view);
        initCommentBar(view);
        // The list is created in onCreate, so a recreated view with comments already loaded does
        // not request page 1 again.
        if (comments.size() == 0) {
            loadingDialog.show();
            getComments(pageNo);
        }
        ivCoin = (ImageView) view.findViewById(R.id.iv_account_fragment_animation_coin);
        tvAddCoinCount = (TextView) view.findViewById(R.id.tv_account_fragment_animation_add_num);
        animationContainer = (RelativeLayout) view.findViewById(R.id.rl_account_fragment_coin_animation);
    }

    private void getComments(int pageNo) {
        if (!isFullLoaded) {
            cyanSdk.getTopicComments(topicId, Constant.LIST_SIZE_CYAN_COMMENT, pageNo, null, "time_desc", 1, 1, new CyanRequestListener<TopicCommentsResp>() {
                @Override
                public void onRequestSucceeded(TopicCommentsResp topicCommentsResp) {
                    // The callback may arrive after the fragment is detached; views are only
                    // touched while an activity is attached.
                    if(getActivity()!=null){
                        onLoadComment(topicCommentsResp.comments);
                        loadingDialog.dismiss();
                        prtRefresh.refreshComplete();
                        isLoadding=false;
                        // This is the method parameter, not the field, so the empty tip only
                        // switches for a page-1 response.
                        if(pageNo==1){
                            if(topicCommentsResp.comments.size()>0){
                                //非空
                                emptyTip.setVisibility(View.GONE);
                                prtRefresh.setVisibility(View.VISIBLE);
                            }else{
                                emptyTip.setVisibility(View.VISIBLE);
                                prtRefresh.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    // The failed page is asked for again on the next scroll.
                    if (pageNo > 1) {
                        // For example, scrolling raises the field to 3 and page 3 fails; the field
                        // drops to 2, and the next scroll raises it to 3 again. A failed page 1
                        // leaves it at 1.
                        NewsCommentFragment.this.pageNo = pageNo - 1;
                    }
                    if(getActivity()!=null){
                        loadingDialog.dismiss();
                        prtRefresh.refreshComplete();
                        isLoadding=false;
                    }
                }
            });
        }

    }

    private void onLoadComment(List<Comment> comment) {
        // A page with fewer items than the page size is taken as the last one. If the final page
        // happens to be exactly full, one more request returns an empty page, and that sets the
        // flag.
        if (comment.size() < Constant.LIST_SIZE_CYAN_COMMENT) {
            isFullLoaded = true;
        }
        comments.addAll(comment);
        newsCommentAdapter.setComments(comments);
        newsCommentAdapter.notifyDataSetChanged();
    }

    private void initContentList(View view) {
        emptyTip = (RelativeLayout)view.findViewById(R.id.emptyTip);
        // Tapping the empty-state view opens the same comment dialog as the comment bar.
        emptyTip.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                newsCommentDialog.show(topicId);
            }
        });
        emptyTip.setVisibility(View.GONE);
        prtRefresh = (MyPtrFrameLayout) view.findViewById(R.id.pcfl_refresh_news_comment);
        prtRefresh.setPtrHandler(this);
        newsCommentAdapter = new NewsCommentAdapter(getActivity(), comments, topicId);
        rvComments = (RecyclerView) view.findViewById(R.id.rv_news_comment);
        rvComments.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvComments.setAdapter(newsCommentAdapter);
        // Called last because it needs both rvComments and the adapter.
        setContentViewListener();
    }

    private void setContentViewListener() {
        newsCommentAdapter.setOnScrollListener(rvComments, new BaseAdapter.OnScrollListener() {
            @Override
            public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last item is visible when first plus visible count equals the total. For
                // example, first 5 with 6 visible out of 11 loads the next page.
                if (!isLoadding && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                    isLoadding = true;
                    pageNo++;
                    getComments(pageNo);
                }
            }

            @Override
            public void onScrollState(int state) {

            }
        });
    }

    private void initCommentBar(View view) {
        newsCommentDialog = new NewsCommentDialog(getActivity());
        newsCommentDialog.setOnCommentSubmitListener(new NewsCommentDialog.OnCommentSubmitListener() {
            @Override
            public void onCommentSubmitSuccess() {
                //成功的回调
                prtRefresh.autoRefresh();
                // Clears the full flag so getComments does not skip the reload.
                isFullLoaded = false;
                updateCreditsShopCoins();
            }
        });

        tvCommentBar = (TextView) view.findViewById(R.id.tv_comment_bar);
        tvCommentBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsCommentDialog.show(topicId);
            }
        });
        newsCommentAdapter.setDialog(newsCommentDialog);
    }

    private void initActionBar(LayoutInflater inflater) {
        View actionbarView = inflater.inflate(R.layout.actionbar_back_title, null);
        // The host activity is cast to BaseActivity, so this fragment needs such an activity to
        // host it.
        ActionbarUtils.initActionBarContent((BaseActivity) getActivity(),
                actionbarView);
        setActionTitle(actionbarView, getResources().getString(R.string.news_comment_title));
        setActionBack(actionbarView);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull only starts a refresh when the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // The adapter shares this list, so it is emptied at once rather than after the response
        // arrives.
        comments.clear();
        newsCommentAdapter.notifyDataSetChanged();
        // Marked as loading so the scroll listener cannot ask for another page while page 1 is
        // being fetched.
        isLoadding = true;
        isFullLoaded = false;
        pageNo = 1;
        getComments(1);
    }
}
