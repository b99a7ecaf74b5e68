/*
 * Shows a paged list of clubs for one city from SAANetwork's local-club endpoint, taking the city
 * id from the fragment arguments under PARAM_CITY_ID. Page 1 loads when the view is created.
 * Scrolling near the end loads the next page while the server total exceeds the item count, and a
 * null placeholder row marks a page in flight. The first page that returns clubs also fetches the
 * user's favourite clubs, and every resume after the first fetches them again. Failures on later
 * pages and on the favourites request are shown as a toast.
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
import com.sohu.auto.sohuauto.modules.saa.entitys.LocalClubResult;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocalClubDrawerFragment extends ProgressFragment {

    /**
     * Guards against overlapping page loads; loadMoreData sets it and every callback path clears
     * it.
     */
    private Boolean isLoadingMore = false;
    /**
     * Server-reported total; more pages are requested only while this exceeds the adapter's item
     * count.
     */
    private Integer totalDataSize = 0;
    private Integer pageSize = 20;
    /**
     * One-based page number; raised before a scroll-triggered load and lowered when that load
     * fails or returns no result.
     */
    private Integer page = 1;
    /**
     * Stays null when the fragment has no arguments, and is then passed to getLocalClubList as it
     * is.
     */
    private String cityId;


    private View mView;
    RecyclerView rvList;
    List<Club> clubs;
    List<Club> myFavoriteClub;
    LocalClubAdapter localClubAdapter;
    LinearLayoutManager mLayoutManager;

    private Boolean isMyClubDownload = false;
    private Boolean isFirstTime = true;
    /**
     * Argument key read in onCreate; callers store the city id string under it.
     */
    public static final String PARAM_CITY_ID = "city_id";

    public LocalClubDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read in onCreate, so cityId is set before onViewCreated sends the first request.
            cityId = getArguments().getString(PARAM_CITY_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Kept in mView for setContentView in onViewCreated; the view returned below is the one
        // the base class builds.
        mView = inflater.inflate(R.layout.fragment_drawer_brand_club, container, false);
        // initData must come first, because initView builds the adapter with the lists that
        // initData creates.
        initData();
        initView();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress();
        setContentView(mView);

        loadMoreData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped, because the first page load already fetches favourites.
        if(isFirstTime){
            isFirstTime = false;
        }else{
            getMyFavoriteClubList();
        }
    }

    private void initData() {
        clubs = new ArrayList<>();
        myFavoriteClub = new ArrayList<>();
        // Resets state on every view creation, so a recreated view starts again from page 1 with
        // empty lists.
        isMyClubDownload = false;
        isFirstTime = true;
        isLoadingMore = false;

        page = 1;
    }

    private void initView() {
        rvList = (RecyclerView) mView.findViewById(R.id.rvList);

        mLayoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(mLayoutManager);
        localClubAdapter = new LocalClubAdapter(getActivity(), sohuAutoNewsApplication,
                clubs, myFavoriteClub);
        rvList.setAdapter(localClubAdapter);
        localClubAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // Null entries are the loading placeholder, so taps on them are ignored.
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
                LogUtil.d("COUNT", "firstVisibleItem:" + firstVisibleItem + " visibleItemCount:" + visibleItemCount + " totalItemCount:" + totalItemCount);

                // Example: total 30 with 20 rows loaded, firstVisibleItem 15 and visibleItemCount
                // 4 give 15 + 4 + 1 = 20 >= 20, so page 2 is requested.
                if (totalDataSize > totalItemCount) {
                    //已经到达了最后一个位置
                    if ((firstVisibleItem + visibleItemCount + 1 >= totalItemCount)) {
                        // Scroll events that arrive during a load are only logged and start no
                        // request.
                        if (isLoadingMore) {
                            LogUtil.d("COUNT", "ignore manually update!");
                        } else {
                            LogUtil.d("COUNT", "Loooooooooooooooooooad begin!");
                            // page is raised before the request; the callbacks lower it again if
                            // the page fails.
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
            // Adds a null loading row for later pages; the callbacks remove the last item to take
            // it away again.
            clubs.add(null);
            localClubAdapter.notifyDataSetChanged();
        }

        SAANetwork.getInstance().getLocalClubList(cityId, "" + page, "" + pageSize,
                new Callback<SAAResponse<LocalClubResult>>() {
                    @Override
                    public void success(SAAResponse saaResponse, Response response) {
                        // Only a non-null result updates the list. A null result is handled like a
                        // failure: the placeholder goes, page is undone and isLoadingMore cleared.
                        if (saaResponse.result != null) {
                            // The result is only cast after the null check above.
                            LocalClubResult localClubResult = (LocalClubResult) saaResponse.result;

                            // Removes this page's placeholder before any new rows are added.
                            if (page > 1) {
                                clubs.remove(clubs.size() - 1);
                                localClubAdapter.notifyDataSetChanged();
                            }

                            // A null or empty list on any page shows the no-data message. A
                            // non-empty list adds its rows, stores the total and shows the
                            // content.
                            if (localClubResult.list != null && localClubResult.list.size() > 0) {
                                clubs.addAll(localClubResult.list);
                                localClubAdapter.notifyDataSetChanged();
                                // total arrives as a string, so it must be a decimal number.
                                totalDataSize = Integer.parseInt(localClubResult.total);

                                showContent();
                                // Favourites are fetched only once along this path; onResume
                                // fetches them again later.
                                if (!isMyClubDownload) {
                                    getMyFavoriteClubList();
                                }
                            } else {
                                showNoData("暂无论坛");
                            }
                            isLoadingMore = false;
                        } else {
                            if (page > 1) {
                                clubs.remove(clubs.size() - 1);
                                localClubAdapter.notifyDataSetChanged();
                                page--;
                            } else if (getActivity() != null) {
                                showNoData(getResources().getString(R.string.net_error));
                            }
                            isLoadingMore = false;
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (page > 1) {
                            clubs.remove(clubs.size() - 1);
                            localClubAdapter.notifyDataSetChanged();
                            page--;
                            // A failed later page is reported as a toast built from the
                            // RetrofitError, and the rows loaded so far stay in the list.
                            ToastUtils.show(getActivity(), error);
                        } else if (getActivity() != null) {
                            // A failed first page shows the network error in the no-data view,
                            // unless the fragment has already left its activity.
                            showNoData(getResources().getString(R.string.net_error));
                        }
                        isLoadingMore = false;

                    }
                });
    }


    /**
     * 获取个人当前收藏列表
     */
    public void getMyFavoriteClubList() {
        // A request is made only when both user info and token are present; otherwise the
        // favourites are left as they are.
        if (sohuAutoNewsApplication.saaUserInfo != null && sohuAutoNewsApplication.token != null) {
            SAANetwork.getInstance().getMyFavoriteClub(sohuAutoNewsApplication.saaUserInfo.passport,
                    sohuAutoNewsApplication.saaUserInfo.mobile,
                    sohuAutoNewsApplication.token, sohuAutoNewsApplication.deviceId, "android",
                    new Callback<SAAResponse<List<Club>>>() {
                        @Override
                        public void success(SAAResponse saaResponse, Response response) {
                            // A response that arrives after the fragment has left its activity is
                            // ignored.
                            if (getActivity() != null) {
                                // The list is cleared in place and refilled, so each response
                                // replaces the favourites; a null or empty result leaves the list
                                // empty.
                                myFavoriteClub.clear();
                                isMyClubDownload = true;
                                List<Club> newList = (List<Club>) saaResponse.result;
                                // setMyFavoriteClubList is called only for a non-empty result;
                                // notifyDataSetChanged runs in both cases.
                                if (newList != null && newList.size() > 0) {
                                    myFavoriteClub.addAll(newList);
                                    localClubAdapter.setMyFavoriteClubList(myFavoriteClub);
                                }
                                localClubAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A failed request leaves the earlier favourites in place and shows
                            // the error as a toast.
                            ToastUtils.show(getActivity(), error);
                        }
                    });
        }
    }

}
