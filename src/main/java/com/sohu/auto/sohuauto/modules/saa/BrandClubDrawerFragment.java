/*
 * Lists the clubs of one brand in a drawer, with the brand id read from the fragment arguments.
 * The layout is inflated into mView, and the adapter is built on the shared clubs and
 * myFavoriteClub lists. onViewCreated then shows progress, installs mView as the content and
 * requests the brand's clubs. On success the club list is refilled and shown, and the user's
 * favourite clubs are fetched. Favourites are fetched again on every resume after the first one.
 * Tapping a club opens CarForumActivity with its barId as a long.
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
import com.sohu.auto.sohuauto.modules.saa.adapter.BrandClubAdapter;
import com.sohu.auto.sohuauto.modules.saa.entitys.BrandClub;
import com.sohu.auto.sohuauto.modules.saa.entitys.Club;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.sohuauto.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BrandClubDrawerFragment extends ProgressFragment {

    private View mView;
    RecyclerView rvList;
    BrandClubAdapter brandClubAdapter;

    private String brandId;
    List<Club> clubs;
    List<Club> myFavoriteClub;

    /**
     * The argument key is read in onCreate. Without arguments brandId stays null and is sent as
     * null in the request.
     */
    public static final String PARAM_BRAND_ID = "brand_id";

    /**
     * 页面启动时使用
     */
    private Boolean isFirstTime = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            brandId = getArguments().getString(PARAM_BRAND_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_drawer_brand_club, container, false);
        initData();
        initViews();
        // The base class supplies the returned view. mView is handed to setContentView in
        // onViewCreated, after the progress view is shown.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress();
        setContentView(mView);

        getBrandData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume skips the favourites request because a successful brand load already
        // triggers it, so only later resumes refresh favourites.
        if (isFirstTime) {
            isFirstTime = false;
        } else {
            getMyFavoriteClubList();
        }
    }

    private void initData() {
        clubs = new ArrayList<>();
        myFavoriteClub = new ArrayList<>();
    }

    private void initViews() {
        rvList = (RecyclerView) mView.findViewById(R.id.rvList);

        brandClubAdapter = new BrandClubAdapter(getActivity(), sohuAutoNewsApplication, clubs, myFavoriteClub);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(brandClubAdapter);

        brandClubAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // itemPos indexes the same clubs list the adapter holds, and the string barId is
                // parsed into the long extra that CarForumActivity receives.
                String barId = clubs.get(itemPos).barId;

                Intent toCarForumActivity = new Intent(getActivity(), CarForumActivity.class);
                toCarForumActivity.putExtra("barId", Long.parseLong(barId));
                startActivity(toCarForumActivity);

            }
        });
    }

    private void getBrandData() {
        SAANetwork.getInstance().getBrandClubList(brandId, new Callback<SAAResponse<Map<String, List<BrandClub>>>>() {
            @Override
            public void success(SAAResponse saaResponse, Response response) {
                // The callback parameter is the raw SAAResponse type, so result has to be cast
                // back to the map type declared for the request.
                Map<String, List<BrandClub>> map = (Map<String, List<BrandClub>>) saaResponse.result;

                if (map != null) {
                    clubs.clear();
                    // Each map entry contributes only the clubList of its first BrandClub,
                    // appended in the map's iteration order. For example, two entries with 3 and 2
                    // clubs in their first items produce 5 clubs.
                    for (Map.Entry<String, List<BrandClub>> entry : map.entrySet()) {
                        List<BrandClub> brandClubs = entry.getValue();
                        clubs.addAll(brandClubs.get(0).clubList);
                    }
                    brandClubAdapter.setClubsList(clubs);
                    brandClubAdapter.notifyDataSetChanged();

                    // The content replaces the progress view only when the map is non-null, and
                    // the favourites request follows only after the club list has been filled.
                    showContent();
                    getMyFavoriteClubList();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.show(getContext(), error);
            }
        });
    }

    /**
     * 获取我的车会列表
     */
    public void getMyFavoriteClubList() {
        // The request is made only when both user info and a token are present. Otherwise the
        // favourites list keeps its current contents.
        if (sohuAutoNewsApplication.saaUserInfo != null && sohuAutoNewsApplication.token != null) {
            SAANetwork.getInstance().getMyFavoriteClub(sohuAutoNewsApplication.saaUserInfo.passport,
                    sohuAutoNewsApplication.saaUserInfo.mobile, sohuAutoNewsApplication.token,
                    sohuAutoNewsApplication.deviceId, "android", new Callback<SAAResponse<List<Club>>>() {
                        @Override
                        public void success(SAAResponse saaResponse, Response response) {
                            if (getActivity() != null) {
                                // A null or empty result still empties the list, and the adapter
                                // is notified in every case.
                                myFavoriteClub.clear();
                                List<Club> newList = (List<Club>) saaResponse.result;
                                if (newList != null && newList.size() > 0) {
                                    myFavoriteClub.addAll(newList);
                                    brandClubAdapter.setMyFavoriteClubList(myFavoriteClub);
                                }
                                brandClubAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A failed request only shows a toast and leaves the current
                            // favourites as they are.
                            ToastUtils.show(getActivity(), error);
                        }
                    });
        }
    }
}
