/*
 * Shows one car club forum: a header with name, member and topic counts, logo and an expandable
 * detail list, a join button, and a paged topic list with pull-to-refresh and load-more. The forum
 * id comes either from the hosting activity's intent or from a network lookup by model id. Once
 * the id is known, the membership check, forum info fetch, list wiring and the first page request
 * are started. Network callbacks then update shared fields such as mTopicList, isInThisForum,
 * isLoadingTopicData and mForumInfo, and redraw the views. initViews must run in onCreateView
 * before any of these callbacks touch a view.
 */
package com.sohu.auto.sohuauto.modules.saa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.AutoLoadMoreRecyclerView;
import com.sohu.auto.sohuauto.base.NewBaseViewHolder;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.sohuauto.components.MyPtrFrameLayout;
import com.sohu.auto.sohuauto.modules.account.activity.LoginActivity;
import com.sohu.auto.sohuauto.modules.saa.activity.TopicDetailActivity;
import com.sohu.auto.sohuauto.modules.saa.adapter.CarForumTopicListAdapter;
import com.sohu.auto.sohuauto.modules.saa.entitys.Club;
import com.sohu.auto.sohuauto.modules.saa.entitys.ForumInfo;
import com.sohu.auto.sohuauto.modules.saa.entitys.ForumTopicListResult;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.AnimationGetterUtils;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.TimeUtil;
import com.sohu.auto.sohuauto.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The inherited showProgress, showContent, showNoData and showFail switch which state the base
 * ProgressFragment displays; this class calls them from lifecycle methods and network callbacks.
 */
public class CarForumActivityFragment extends ProgressFragment {
    /**
     * These two values choose, in onResume, whether the forum id is read from the intent or
     * resolved from a model id over the network.
     */
    public final static int TYPE_GET_FORUM_ID_FROM_LOCAL = 0;
    public final static int TYPE_GET_FORUM_ID_FROM_NET = 1;

    /**
     * Set by newInstance and overwritten in onCreateView from the arguments, with the field's
     * current value as fallback.
     */
    private int TYPE;

    /**
     * One shared length is passed to the expand, rotate and divider animations so all three run
     * together.
     */
    private int ANIMATION_DUTATION = 200;
    /**
     * Page size sent with every topic request; onLoadMore also uses it to work out which page to
     * fetch next.
     */
    private int LIST_ITEM_NUM_PER_PAGE = 20;
    private ListView mCarForumInfoDetailListView;
    private CarForumTopicListAdapter mListAdapter;

    private View mView;
    private AutoLoadMoreRecyclerView mCarForumTopicRecyclerView;
    private SohuAutoNewsApplication mApplication;

    /**
     * Holds every thread loaded so far across pages, plus the server's total page and topic
     * counts. The adapter is built over this same object, so changing its thread list and then
     * notifying the adapter redraws the list.
     */
    private ForumTopicListResult mTopicList;

    private TextView mJoinForumTextview;
    private ImageView mShowForumInfoDetailImageView;
    private MyPtrFrameLayout mPtrClassicFrameLayout;

    /**
     * Sentinel for "no forum id yet"; onResume starts loading only while mForumId still equals it.
     */
    private final long ERROR_ID = -1000;
    // 记录论坛的id
    private long mForumId = ERROR_ID;

    private String mModelId;
    private ForumInfo mForumInfo;
    /**
     * Whether the detail list is expanded; each arrow click animates toward the opposite state and
     * then flips this flag.
     */
    private boolean isForumInfoShowing = false;
    /**
     * Stops load-more from starting a second page request while one is running; getTopicByPage
     * sets it and both callbacks clear it in finally.
     */
    private boolean isLoadingTopicData = false;
    /**
     * Decides the join button's look and whether a click sends a join request.
     */
    private boolean isInThisForum = false;
    private Thread mInitThread;

    /**
     * Factory the host should use, so the id source type reaches onCreateView through the
     * arguments.
     */
    public static CarForumActivityFragment newInstance(int type) {
        CarForumActivityFragment fragment = new CarForumActivityFragment();
        // The type is stored on the instance and in the fragment arguments, so it survives recreation.
        fragment.TYPE = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public CarForumActivityFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The application object carries token, saaUserInfo and deviceId, which the membership and
        // join requests read.
        mApplication = SohuAutoNewsApplication.from(getActivity());
        if (getArguments() != null)
            TYPE = getArguments().getInt("type", TYPE);
        // The layout is kept in mView instead of being returned; the view handed back comes from
        // the base class, and mView is installed later through setContentView in onViewCreated.
        mView = inflater.inflate(R.layout.fragment_car_forum, container, false);
        initViews();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Progress stays visible until updateForumInfoView calls showContent after the forum info
        // arrives.
        showProgress();
        setContentView(mView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sentinel check makes the load run once per fragment instead of on every resume once
        // an id has been stored. A missing intent extra stores -1, which is not the sentinel, so
        // later resumes do not try again.
        if (mForumId == ERROR_ID) {
            switch (TYPE) {
            case TYPE_GET_FORUM_ID_FROM_LOCAL:
                // Order matters: the join button first shows the not-joined style until the
                // membership answer arrives, and the list must be wired to its adapter before page
                // 1 fills it.
                if (getForumIdFromIntent()) {
                    initIsInThisForum();
                    updateJoinTextView();
                    getForumInfo();
                    initForumTopicList();
                    getTopicByPage(1);
                } else {
                    showNoData();
                }
                break;
            case TYPE_GET_FORUM_ID_FROM_NET:
                getForumIdFromNet();
                break;
            default:
                break;
            }
        }
    }

    private void initThreads() {
        mInitThread = new Thread(new Runnable() {

            @Override
            public void run() {
                initViews();

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                        }
                    });
                }
            }
        });

    }

    /**
     * Finds all views, creates the empty topic list and its adapter, and attaches the two click
     * listeners. It must run before any network callback, because those callbacks use these
     * fields.
     */
    private void initViews() {
        mCarForumInfoDetailListView = (ListView) mView.findViewById(R.id.listview_car_forum_info_more_detail);
        mCarForumTopicRecyclerView = (AutoLoadMoreRecyclerView) mView.findViewById(R.id.listview_car_forum_topic);
        mPtrClassicFrameLayout = (MyPtrFrameLayout) mView.findViewById(R.id.ptr_fragment_car_forum);
        mTopicList = new ForumTopicListResult();
        mListAdapter = new CarForumTopicListAdapter(getContext(), mTopicList);
        mJoinForumTextview = (TextView) mView.findViewById(R.id.textview_car_forum_join_forum);
        mShowForumInfoDetailImageView = (ImageView) mView.findViewById(R.id.imageview_car_forum_info_show_detail);
        mShowForumInfoDetailImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every animation is built for the target state, the negation of the current flag,
                // so one click expands a collapsed list and collapses an expanded one.
                Animation anim = AnimationGetterUtils.getExpandAnimation(mCarForumInfoDetailListView,
                        !isForumInfoShowing, ANIMATION_DUTATION);
                mShowForumInfoDetailImageView.startAnimation(AnimationGetterUtils.getRotateAnimation(
                        !isForumInfoShowing, ANIMATION_DUTATION));
                mCarForumInfoDetailListView.startAnimation(anim);
                View divider = mView.findViewById(R.id.divider_car_forum_info);
                divider.startAnimation(AnimationGetterUtils.getShowDividerAnimation(getActivity(), !isForumInfoShowing,
                        ANIMATION_DUTATION));
                // The flag is flipped only after the animations have started, because each builder
                // above reads the old value.
                isForumInfoShowing = !isForumInfoShowing;
            }
        });
        mJoinForumTextview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A member's click does nothing; only non-members go on to the login check and
                // join request.
                if (!isInThisForum) {
                    joinForum(true);
                }
            }
        });
    }

    /**
     * 主要更新论坛的信息部分
     */
    private void updateForumInfoView(ForumInfo forumInfo) {
        // Fills the header from the fetched info, rebuilds the detail rows and loads the logo,
        // then swaps the progress view for the content.
        TextView forumName = (TextView) mView.findViewById(R.id.textview_car_forum_info_name);
        TextView forumMember = (TextView) mView.findViewById(R.id.textview_car_forum_info_member_amount);
        TextView forumPost = (TextView) mView.findViewById(R.id.textview_car_forum_info_post_amount);
        forumName.setText(forumInfo.getBarName());
        forumMember.setText(String.format("成员数：%s", forumInfo.getMemberCount()));
        forumPost.setText(String.format("主帖数：%s", forumInfo.getTopicCount()));
        initForumInfoDetailList(forumInfo);
        getLogo(forumInfo.getLogoUrl());
        showContent();
    }

    /**
     * Builds five label/value rows: creation time, chief moderator, moderators, club URL and club
     * motto. One map is reused for all rows, and a clone is added each time. Without the clone,
     * all five list entries would be the same map and every row would show the motto.
     */
    private void initForumInfoDetailList(final ForumInfo forumInfo) {
        ArrayList<HashMap<String, String>> forumInfoDetailListItem = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> temp = new HashMap<String, String>();

        temp.put("key", "创建时间：");
        // The creation time is formatted with the pattern yyyy-MM-dd before display.
        temp.put("value", TimeUtil.formatTimeData("yyyy-MM-dd", forumInfo.getCreateTime()));
        forumInfoDetailListItem.add((HashMap<String, String>) temp.clone());

        temp.put("key", "首席版主：");
        temp.put("value", StringUtils.unescapeHtml(forumInfo.getMaster()));
        forumInfoDetailListItem.add((HashMap<String, String>) temp.clone());

        temp.put("key", "论坛版主：");
        // Concatenating with an empty string turns the value into a String before unescaping; by
        // Java string rules a null value becomes the text null.
        temp.put("value", StringUtils.unescapeHtml(forumInfo.getMiniMasters() + ""));
        forumInfoDetailListItem.add((HashMap<String, String>) temp.clone());

        temp.put("key", "车友会网址：");
        temp.put("value", StringUtils.unescapeHtml(forumInfo.getBarUrl() + ""));
        forumInfoDetailListItem.add((HashMap<String, String>) temp.clone());

        temp.put("key", "车友会宣言：");
        temp.put("value", StringUtils.unescapeHtml(forumInfo.getClubIntro() + ""));
        forumInfoDetailListItem.add((HashMap<String, String>) temp.clone());
        // The list starts hidden; the arrow click's expand animation reveals it.
        mCarForumInfoDetailListView.setVisibility(View.GONE);
        // SimpleAdapter binds each row map's key and value entries to the two text views of the
        // row layout, in the order given.
        mCarForumInfoDetailListView.setAdapter(new SimpleAdapter(getActivity(), forumInfoDetailListItem,
                R.layout.list_item_car_forum_info_detail, new String[] { "key", "value" }, new int[] {
                        R.id.textview_car_forum_info_detail_key, R.id.textview_car_forum_info_detail_value }));
    }

    /**
     * Returns true only when the activity intent exists and carries a barId extra, which is stored
     * in mForumId. Otherwise it shows the no-data view and returns false; a missing extra leaves
     * mForumId at -1.
     */
    private boolean getForumIdFromIntent() {
        Intent intent = getActivity().getIntent();
        if (intent == null)
            showNoData();
        else {
            mForumId = intent.getLongExtra("barId", -1);
            if (-1 == mForumId) {
                showNoData();
            }
            else{
                return true;
            }
        }
        return false;
    }

    /**
     * Reads model_id from the intent and asks the server for the matching forum id. The rest of
     * the loading chain starts only after a usable id comes back.
     */
    private void getForumIdFromNet() {
        Intent intent = getActivity().getIntent();
        if (intent == null)
            showNoData();
        else {
            mModelId = intent.getStringExtra("model_id");
            if (mModelId == null)
                showNoData();
            else {
                SAANetwork.getInstance().getForumIdByModelId(mModelId, new Callback<SAAResponse<String>>() {
                    @Override
                    public void success(SAAResponse<String> longSAAResponse, Response response) {
                        // Returns without doing anything if the fragment has detached or the body
                        // is missing, so no view is touched after detach.
                        if (getActivity() == null || longSAAResponse == null)
                            return;
                        // Statuses 1 and 2 both mean there is no forum to show; any other status
                        // is treated as success, with the id carried as a string in result.
                        if (longSAAResponse.status == 1) {
                            showNoData();
                        }
                        else if (longSAAResponse.status == 2) {
                            showNoData();
                        }
                        else {
                            try {
                                // A numeric string such as "123" becomes 123; any non-numeric text
                                // goes to the failure view and stops the chain before any other
                                // request.
                                mForumId = Long.parseLong(longSAAResponse.result);
                            } catch (NumberFormatException e) {
                                showFail(true);
                                return;
                            }
                            initIsInThisForum();
                            updateJoinTextView();
                            getForumInfo();
                            initForumTopicList();
                            // Unlike the intent path, page 1 is loaded through autoRefresh, which
                            // fires onRefreshBegin of the handler that initForumTopicList has just
                            // installed. The pull indicator therefore shows during the load.
                            mPtrClassicFrameLayout.autoRefresh(true);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showFail(true);
                    }
                });
            }
        }
    }

    /**
     * 判断当前用户是否已经加入这个论坛了
     */
    private void initIsInThisForum() {
        // Without a logged-in user or token the user is treated as a non-member and no request is
        // sent.
        if (mApplication.saaUserInfo == null || mApplication.token == null) {
            isInThisForum = false;
            return;
        }
        // The request sends token, passport, device id, the platform string "android", mobile and
        // the forum id as a string.
        SAANetwork
                .getInstance()
                .isMember(mApplication.token, mApplication.saaUserInfo.passport, mApplication.deviceId, "android",
                        mApplication.saaUserInfo.mobile, "" + mForumId,
                        new Callback<SAAResponse<Integer>>() {
                            @Override
                            public void success(SAAResponse<Integer> integerSAAResponse, Response response) {
                                if (getActivity() == null || integerSAAResponse == null ||
                                        integerSAAResponse.result == null)
                                    return;
                                // A result of 0 means member and gives the joined style; any other
                                // value means non-member.
                                isInThisForum = (integerSAAResponse.result == 0);
                                updateJoinTextView();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                            }
                        });
    }

    /**
     * 根据当前用户是否已经加入这个论坛，然后更新加入论坛的Textview
     */
    private void updateJoinTextView() {
        // Guards calls that could arrive before initViews has found the view.
        if (mJoinForumTextview == null)
            return;
        // Members get the joined text with no background; non-members get the join text on the
        // button-shaped drawable.
        if (isInThisForum) {
            mJoinForumTextview.setText(getActivity().getResources().getString(R.string.car_forum_joined_forum));
            mJoinForumTextview.setTextColor(getActivity().getResources()
                    .getColor(R.color.car_forum_joined_forum_textcolor));
            mJoinForumTextview.setBackgroundDrawable(null);
        } else {
            mJoinForumTextview.setText(getActivity().getResources().getString(R.string.car_forum_join_forum) + "");
            mJoinForumTextview.setTextColor(getActivity().getResources().getColor(
                    R.color.car_forum_join_forum_textcolor));
            mJoinForumTextview.setBackgroundDrawable(getActivity().getResources().getDrawable(
                    R.drawable.shape_btn_car_forum_join_forum));
        }
    }

    /**
     * Returns -1000 until an id is resolved, or -1 when the intent had no barId.
     */
    public long getForumId() {
        return mForumId;
    }

    /**
     * 获取论坛信息并更新论坛的信息部分
     */
    private void getForumInfo() {
        // Status 0 stores the info and reveals the content; a non-zero status only logs, leaving
        // the progress view up. A network failure shows the failure view.
        SAANetwork.getInstance().getCarForumInfo(mForumId, new Callback<SAAResponse<ForumInfo>>() {
            @Override
            public void success(SAAResponse<ForumInfo> forumInfoSAAResponse, Response response) {
                if (getActivity() == null)
                    return;
                if (forumInfoSAAResponse.status == 0) {
                    LogUtil.e("carForumActivity", "getForumInfo success");
                    // mForumInfo is kept because a successful join later reads its fields.
                    mForumInfo = forumInfoSAAResponse.result;
                    updateForumInfoView(mForumInfo);
                } else {
                    LogUtil.e("carForumFragment", "getForumInfo failed");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null)
                    return;
                showFail(true);
            }
        });
    }

    /**
     * 初始化下拉刷新和上拉加载
     */
    private void initForumTopicList() {
        // Pulling down always reloads page 1, which clears the list and resets the footer before
        // appending.
        PtrHandler handler = new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // A pull starts a refresh only when the library's default check says the content
                // can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                getTopicByPage(1);
            }
        };

        mCarForumTopicRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCarForumTopicRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(new NewBaseViewHolder.OnClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intent = new Intent();
                // The clicked position indexes straight into the accumulated thread list, which
                // the adapter renders in the same order.
                intent.putExtra("topicId", mTopicList.getThreads().get(position).getTopicId());
                // The bar id is sent as a string under bid, while topicId keeps the type returned
                // by getTopicId.
                intent.putExtra("bid", mTopicList.getThreads().get(position).getBarId() + "");
                intent.setClass(getActivity(), TopicDetailActivity.class);
                startActivity(intent);
            }
        });
        mPtrClassicFrameLayout.setPtrHandler(handler);
        mCarForumTopicRecyclerView.setOnLoadMoreListener(new AutoLoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ignores load-more while a page request is running, so the same page is not
                // fetched twice at once.
                if (isLoadingTopicData)
                    return;
                // Stops once the number of loaded threads equals the server's topic count.
                if (mTopicList.getThreads().size() == mTopicList.getTopicCount())
                    return;
                // Integer division gives the next page: 40 loaded threads at 20 per page gives 40
                // / 20 + 1 = 3, and an empty list gives 1.
                int currentPage = mTopicList.getThreads().size() / LIST_ITEM_NUM_PER_PAGE + 1;
                // Never asks for a page beyond the server's total page count.
                if (currentPage <= mTopicList.getTotalPage()) {
                    LogUtil.e("page", "currentPage = " + currentPage + " totalPage = " + mTopicList.getTotalPage());
                    getTopicByPage(currentPage);
                }
            }
        });
    }

    /**
     * Fetches one page of size LIST_ITEM_NUM_PER_PAGE for the current forum. Page 1 replaces the
     * list and any other page appends to it. Either way the pull indicator is ended and the
     * loading flag is cleared.
     */
    private void getTopicByPage(final int page) {
        isLoadingTopicData = true;
        SAANetwork
                .getInstance()
                .getTopicList(mForumId, 1, page, LIST_ITEM_NUM_PER_PAGE,
                        new Callback<SAAResponse<ForumTopicListResult>>() {
                            @Override
                            public void success(SAAResponse<ForumTopicListResult> forumTopicListSAAResponse,
                                    Response response) {
                                try{
                                    if (getActivity() == null)
                                        return;
                                    // The clear happens before the response is checked, so a page
                                    // 1 request that returns an error leaves the list empty.
                                    if (1 == page) {
                                        mTopicList.getThreads().clear();
                                        // 每一次刷新重置footer的样式
                                        mListAdapter.showProgressFooter(true);
                                    }
                                    if (forumTopicListSAAResponse != null && forumTopicListSAAResponse.status != null
                                            && forumTopicListSAAResponse.status == 0
                                            && forumTopicListSAAResponse.result != null) {
                                        // Total pages and topic count are refreshed from every
                                        // page, so the load-more limits follow the latest server
                                        // counts.
                                        mTopicList.setTotalPage(forumTopicListSAAResponse.result.getTotalPage());
                                        mTopicList.setTopicCount(forumTopicListSAAResponse.result.getTopicCount());
                                        // 如果是最后一页就不显示footer的进度条
                                        if (page >= mTopicList.getTotalPage()) {
                                            mListAdapter.showProgressFooter(false);
                                        }
                                        // Threads are appended in server order after those already
                                        // shown; for page 1 the list was cleared above.
                                        mTopicList.getThreads().addAll(forumTopicListSAAResponse.result.getThreads());
                                        mListAdapter.notifyDataSetChanged();
                                        // refreshComplete ends the pull indicator whether this
                                        // request came from a pull, autoRefresh or load-more.
                                        mPtrClassicFrameLayout.refreshComplete();
                                    } else {
                                        // Error code 1 swaps the page for the no-data view and
                                        // shows the server's message; any other failure only hides
                                        // the footer spinner. The refresh ends and the list is
                                        // notified in every case.
                                        if(forumTopicListSAAResponse != null && forumTopicListSAAResponse.errCode != null &&
                                                forumTopicListSAAResponse.errCode == 1){
                                            showNoData();
                                            ToastUtils.show(getContext(), forumTopicListSAAResponse.errMsg);
                                        }
                                        else {
                                            mListAdapter.showProgressFooter(false);
                                        }
                                        mListAdapter.notifyDataSetChanged();
                                        mPtrClassicFrameLayout.refreshComplete();
                                    }
                                }
                                finally {
                                    // The finally block clears the flag even on the early return
                                    // for a detached fragment, so load-more is never blocked for
                                    // good.
                                    isLoadingTopicData = false;
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                try{
                                    // On a network error the indicator ends and the footer spinner
                                    // is hidden, but threads already loaded stay in place.
                                    mPtrClassicFrameLayout.refreshComplete();
                                    if(mListAdapter != null){
                                        mListAdapter.showProgressFooter(false);
                                        mListAdapter.notifyDataSetChanged();
                                        LogUtil.e("CarForum", "notify");
                                    }
                                    LogUtil.e("network",
                                            "initdata fail forumTopicListSAAResponse " + error.getUrl() + " "
                                                    + error.getMessage());
                                }
                                finally {
                                    isLoadingTopicData = false;
                                }
                            }
                        });
    }

    /**
     * Loads the forum logo from the given URL into the header image through the app's image
     * loader.
     */
    private void getLogo(String url) {
        ImageView forumLogo = (ImageView) mView.findViewById(R.id.imageview_car_forum_info_img);
        ImageLoaderUtils.loadImage(url, forumLogo);
    }

    /**
     * Public so a host can jump the topic list back to its first item; it does nothing before the
     * view has been found.
     */
    public void scrollListViewToTop() {
        if (mCarForumTopicRecyclerView != null)
            mCarForumTopicRecyclerView.scrollToPosition(0);
    }

    /**
     * 如果join是true，则加入论坛；未登录时跳转到登录页
     *
     * @param join
     */
    private void joinForum(boolean join) {
        // A null or empty token counts as logged out and opens the login screen instead of sending
        // a request.
        if (mApplication.token == null || mApplication.token.length() == 0) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        // Only join == true sends a request; false does nothing.
        if (join) {
            // Joining sends passport, mobile, token, device id, platform, forum id as a string and
            // the value "1".
            SAANetwork
                    .getInstance()
                    .applyForMembership(mApplication.saaUserInfo.passport, mApplication.saaUserInfo.mobile,
                            mApplication.token, mApplication.deviceId, "android", "" + mForumId, "1",
                            new Callback<SAAResponse<String>>() {
                                @Override
                                public void success(SAAResponse<String> stringSAAResponse, Response response) {
                                    if (getActivity() == null)
                                        return;
                                    // Status 0 marks the user as a member and restyles the button;
                                    // any other status only shows the failure toast.
                                    if (stringSAAResponse.status != 0) {
                                        ToastUtils.show(getActivity(), "加入俱乐部失败");
                                    } else {
                                        ToastUtils.show(getActivity(), "加入俱乐部成功");
                                        isInThisForum = true;
                                        updateJoinTextView();
                                        Club club = new Club(mForumInfo.getBarName());
                                        club.barId = "" + mForumInfo.getBarId();
                                        club.createTime = "" + mForumInfo.getCreateTime();
                                        club.logoUrl = mForumInfo.getLogoUrl();
                                        club.memberCount = "" + mForumInfo.getMemberCount();
                                        club.threadCount = "" + mForumInfo.getTopicCount();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // A network failure shows the same failure toast and leaves
                                    // the membership flag unchanged.
                                    ToastUtils.show(getActivity(), "加入俱乐部失败");
                                }
                            });
        }
    }

}
