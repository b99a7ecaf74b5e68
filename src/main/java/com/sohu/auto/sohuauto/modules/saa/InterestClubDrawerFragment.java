/*
 * Shows a paged list of clubs from SAANetwork's interest-club endpoint in a RecyclerView, and
 * opens a club's forum when a row is tapped. Page 1 loads once the view exists. Scrolling near the
 * end asks for the next page while the server's reported total exceeds the rows shown. A later
 * page adds a null placeholder row while it is in flight, and both callbacks remove it. After the
 * first page with a club list, and on every resume after the first, the signed-in user's favourite
 * clubs are fetched into a second list that the adapter was built with.
 */
package com.sohu.auto.sohuauto.modules.saa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.sohuauto.modules.saa.activity.CarForumActivity;
import com.sohu.auto.sohuauto.modules.saa.adapter.LocalClubAdapter;
import com.sohu.auto.sohuauto.modules.saa.entitys.Club;
import com.sohu.auto.sohuauto.modules.saa.entitys.InterestClubResult;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.sohuauto.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InterestClubDrawerFragment extends ProgressFragment {
    /**
     * Set while a page request is in flight so scroll events do not start a second one; every
     * callback path clears it.
     */
    private Boolean isLoadingMore = false;
    /**
     * Total count reported by the server; the scroll listener asks for more pages only while this
     * exceeds the adapter's item count.
     */
    private Integer totalDataSize = 0;
    private Integer pageSize = 20;
    /**
     * One-based page number sent with each request; raised before a scroll-triggered load and
     * lowered again when that load fails.
     */
    private Integer page = 1;
    private RecyclerView rvList;
    private List<Club> clubs;
    private List<Club> myFavoriteClub;
    private View mView;
    private LocalClubAdapter localClubAdapter;
    /**
     * Becomes true after the first favourites response, so later pages do not fetch favourites
     * again.
     */
    private Boolean isMyClubDownload = false;
    /**
     * Lets onResume skip the resume that follows creation, since the first page load fetches
     * favourites itself.
     */
    private Boolean isFirstTime = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout is kept in mView and only handed to setContentView in onViewCreated;
        // the view returned here is the one the base class builds.
        mView = inflater.inflate(R.layout.fragment_drawer_interest_club, container, false);
        // initData must run before initView, because the adapter is built with the clubs and
        // myFavoriteClub lists that initData creates. Later changes go into these same list
        // objects, followed by notifyDataSetChanged.
        initData();
        initView();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress();
        setContentView(mView);

        // Loads page 1; a success with a club list also starts the first favourites fetch.
        loadMoreData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isFirstTime){
            isFirstTime = false;
        }else{
            // Refetches favourites on every resume except the first, for example after returning
            // from CarForumActivity.
            getMyFavoriteClubList();
        }
    }

    private void initData() {
        clubs = new ArrayList<>();
        myFavoriteClub = new ArrayList<>();

        //设置全局变量
        page = 1;
        isMyClubDownload = false;
        isFirstTime = true;
    }

    private void initView() {
        rvList = (RecyclerView) mView.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        localClubAdapter = new LocalClubAdapter(getActivity(), sohuAutoNewsApplication,
                clubs, myFavoriteClub);
        rvList.setAdapter(localClubAdapter);
        localClubAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // A null entry is the loading placeholder added by loadMoreData, so tapping it
                // does nothing.
                if (clubs.get(itemPos) != null) {
                    String barId = clubs.get(itemPos).barId;
                    Intent toCarForumActivity = new Intent(getActivity(), CarForumActivity.class);
                    toCarForumActivity.putExtra("barId", Long.parseLong(barId));
                    startActivity(toCarForumActivity);
                }
            }
        });

        localClubAdapter.setOnScrollListener(rvList, new BaseAdapter.OnScrollListener() {
            @Override
            public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtil.d("COUNT", "firstVisibleItem:" + firstVisibleItem
                        + " visibleItemCount:" + visibleItemCount + " totalItemCount:" + totalItemCount);

                // Example: with a total of 45 and 20 rows loaded, firstVisibleItem 12 and
                // visibleItemCount 7 give 12 + 7 + 1 = 20 >= 20, so page 2 is requested; once 45
                // rows are loaded no further request is made.
                if (totalDataSize > totalItemCount) {
                    //已经到达了最后一个位置
                    if((firstVisibleItem + visibleItemCount + 1>= totalItemCount)) {
                        if (!isLoadingMore) {
                            // page is raised before the request; the callbacks lower it again if
                            // this page fails.
                            page++;
                            loadMoreData();
                        }
                    }
                }
            }

            @Override
            public void onScrollState(int scrollState) {

            }
        });
    }

    private void loadMoreData() {
        isLoadingMore = true;

        if (page > 1) {
            // Adds a null row as a loading indicator for later pages. The callbacks take it away
            // by removing the last item, so nothing else may be appended while the request runs.
            clubs.add(null);
            localClubAdapter.notifyDataSetChanged();
        }

        SAANetwork.getInstance().getInterestClubList("" + page, "" + pageSize, new Callback<SAAResponse<InterestClubResult>>() {
            @Override
            public void success(SAAResponse saaResponse, Response response) {
                InterestClubResult localClubResult = (InterestClubResult) saaResponse.result;

                // Removes this page's placeholder before any new rows are added.
                if (page > 1) {
                    clubs.remove(clubs.size() - 1);
                    localClubAdapter.notifyDataSetChanged();
                }

                // A missing result on a later page lowers page again, so the next scroll retries
                // the same page; on page 1 it shows the network-error message instead.
                if (localClubResult == null) {
                    if (page > 1) {
                        page--;
                    } else {
                        showNoData(getResources().getString(R.string.net_error));
                    }
                    isLoadingMore = false;
                    return;
                }

                // When list is null, no rows are added, showContent is not called and only
                // isLoadingMore is cleared.
                if (localClubResult.list != null) {
                    clubs.addAll(localClubResult.list);
                    localClubAdapter.notifyDataSetChanged();
                    // total arrives as a string and is parsed again on every page, so it must be a
                    // decimal number.
                    totalDataSize = Integer.parseInt(localClubResult.total);

                    showContent();
                    if(!isMyClubDownload){
                        getMyFavoriteClubList();
                    }
                }

                isLoadingMore = false;
            }

            @Override
            public void failure(RetrofitError error) {
                // Same rollback as a null result: the placeholder goes and page is lowered, so
                // scrolling retries it; a failed page 1 shows the network error.
                if (page > 1) {
                    clubs.remove(clubs.size() - 1);
                    localClubAdapter.notifyDataSetChanged();
                    page--;
                } else {
                    showNoData(getResources().getString(R.string.net_error));
                }
                isLoadingMore = false;
            }
        });
    }

    /**
     * 获取个人当前收藏列表
     */
    public void getMyFavoriteClubList(){
        // A request is made only when both user info and token are present; otherwise the
        // favourites stay as they are.
        if(sohuAutoNewsApplication.saaUserInfo!=null&&sohuAutoNewsApplication.token!=null){
            SAANetwork.getInstance().getMyFavoriteClub(sohuAutoNewsApplication.saaUserInfo.passport,
                    sohuAutoNewsApplication.saaUserInfo.mobile,
                    sohuAutoNewsApplication.token, sohuAutoNewsApplication.deviceId, "android",
                    new Callback<SAAResponse<List<Club>>>() {
                        @Override
                        public void success(SAAResponse saaResponse, Response response) {
                            // A response that arrives after the fragment has left its activity is
                            // ignored.
                            if(getActivity()!=null){
                                // The list is cleared in place and refilled, so each response
                                // replaces the favourites instead of merging; a null or empty
                                // result leaves the list empty.
                                myFavoriteClub.clear();
                                isMyClubDownload = true;
                                List<Club> newList = (List<Club>) saaResponse.result;
                                // setMyFavoriteClubList is called only for a non-empty result;
                                // notifyDataSetChanged runs in both cases.
                                if(newList!=null&&newList.size()>0){
                                    myFavoriteClub.addAll(newList);
                                    localClubAdapter.setMyFavoriteClubList(myFavoriteClub);
                                }
                                localClubAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });
        }
    }
}
