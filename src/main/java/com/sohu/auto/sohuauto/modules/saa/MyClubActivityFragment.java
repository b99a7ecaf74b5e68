/*
 * Shows the signed-in user's joined forums as a list and lets the user open one or toggle the list
 * between view and edit modes. onCreateView inflates the real layout into mView and wires the
 * action bar, list and adapter, then hands back the progress container from the superclass.
 * onViewCreated shows the spinner, places mView as content and starts downloadData. The network
 * callback replaces clubs and the adapter's list, which the item-click and manage listeners then
 * read.
 */
package com.sohu.auto.sohuauto.modules.saa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.base.widget.EmptyRecyclerView;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.sohuauto.modules.saa.activity.CarForumActivity;
import com.sohu.auto.sohuauto.modules.saa.activity.MyClubActivity;
import com.sohu.auto.sohuauto.modules.saa.adapter.MyClubAdapter;
import com.sohu.auto.sohuauto.modules.saa.entitys.Club;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.NetStateUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Must be hosted by MyClubActivity, since initViews casts the host activity to that type to
 * install the action bar view.
 */
public class MyClubActivityFragment extends ProgressFragment {
    // tag
    public static Integer FLAG_SHOW = 1; // 普通情况下进入我的论坛
    public static Integer FLAG_EDIT = 2; // 点击编辑按钮后

    // views
    private ImageView btnBack;
    // actionbars
    private TextView title;
    private TextView btnManage;

    private EmptyRecyclerView rvList;

    /**
     * Replaced wholesale by each successful download rather than mutated, so listeners read the
     * field at click time to see the current list.
     */
    private List<Club> clubs;
    private MyClubAdapter myClubAdapter;
    // tag of current editing status,depending on @FLAG_SHOW or @FLAG_EDIT
    private Integer currentFlag;

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in mView rather than returned, because the superclass view wraps it and
        // onViewCreated later installs it with setContentView.
        mView = inflater.inflate(R.layout.fragment_my_club, container, false);
        initViews(inflater);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner is shown before the content is installed and stays up until downloadData
        // calls showContent or showNoData.
        showProgress();
        setContentView(mView);
        downloadData();
    }

    private void initViews(LayoutInflater inflater) {
        View actionView = inflater.inflate(R.layout.actionbar_back_title_text, null);
        ActionbarUtils.initActionBarContent((MyClubActivity) getActivity(), actionView);
        title = (TextView) actionView.findViewById(R.id.actionbar_title);
        btnManage = (TextView) actionView.findViewById(R.id.actionbar_right_text);
        btnBack = (ImageView) actionView.findViewById(R.id.actionbar_back);

        title.setText("我的论坛");
        btnManage.setText("管理");
        currentFlag = FLAG_SHOW;

        rvList = (EmptyRecyclerView) mView.findViewById(R.id.rvList);
        clubs = new ArrayList<>();
        // Starts empty and in show mode; the real data arrives through setClubsList in the
        // download callback.
        myClubAdapter = new MyClubAdapter(clubs, FLAG_SHOW, getActivity(), sohuAutoNewsApplication);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.initEmptyView();
        rvList.setAdapter(myClubAdapter);
        myClubAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int itemPos) {

                // itemPos indexes the clubs field, which matches the adapter only because every
                // download updates both together; the bar id must be a decimal string or
                // Long.parseLong throws NumberFormatException.
                String barId = clubs.get(itemPos).barId;
                Intent toCarForumActivity = new Intent(getActivity(), CarForumActivity.class);
                toCarForumActivity.putExtra(CarForumActivity.PARAM_BAR_ID, Long.parseLong(barId));
                startActivity(toCarForumActivity);
            }

        });
        btnManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list the tap does nothing, so the button text and mode stay
                // unchanged. Each branch changes the label, the adapter mode and currentFlag
                // together, then calls notifyDataSetChanged so visible rows rebind in the new
                // mode.
                if (clubs.size() > 0) {
                    if (currentFlag.equals(FLAG_SHOW)) {
                        btnManage.setText("完成");
                        myClubAdapter.setFlag(FLAG_EDIT);
                        myClubAdapter.notifyDataSetChanged();
                        currentFlag = FLAG_EDIT;
                    } else if (currentFlag.equals(FLAG_EDIT)) {
                        btnManage.setText("管理");
                        myClubAdapter.setFlag(FLAG_SHOW);
                        myClubAdapter.notifyDataSetChanged();
                        currentFlag = FLAG_SHOW;
                    }
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    private void downloadData() {

        // Offline skips the request and shows the shared network-error page.
        if (!NetStateUtil.isNetworkConnected(getActivity())) {
            showNoData(getResources().getString(R.string.net_error));
            return;
        }
        // Without user info or a token, no request is made and the list shows as empty with its
        // notice. The manage button stays enabled here, but its handler ignores taps while clubs
        // is empty.
        if (sohuAutoNewsApplication.saaUserInfo == null || sohuAutoNewsApplication.token == null) {
            rvList.setEmptyWarn("暂无加入的论坛！");
            showContent();
            return;
        }

        SAANetwork.getInstance().getMyFavoriteClub(sohuAutoNewsApplication.saaUserInfo.passport, sohuAutoNewsApplication.saaUserInfo.mobile, sohuAutoNewsApplication.token, sohuAutoNewsApplication.deviceId, "android",
                new Callback<SAAResponse<List<Club>>>() {
                    @Override
                    public void success(SAAResponse saaResponse, Response response) {
                        // The response can arrive after the fragment has left its activity;
                        // skipping then avoids touching detached views and calling getResources,
                        // which throws on a detached fragment.
                        if (getActivity() != null) {
                            List<Club> newList = (List<Club>) saaResponse.result;
                            // A null result is treated as an empty list, so the size check and the
                            // adapter never see null.
                            if (newList == null) {
                                newList = new ArrayList<>();
                            }
                            clubs = newList;
                            myClubAdapter.setClubsList(clubs);
                            myClubAdapter.notifyDataSetChanged();
                            rvList.setEmptyWarn("暂无加入的论坛！");
                            // Manage is enabled only when there is something to edit. For example,
                            // a result of 3 clubs enables it and 0 clubs disables it.
                            if (clubs.size() > 0) {
                                btnManage.setEnabled(true);
                                btnManage.setClickable(true);
                            } else {
                                btnManage.setEnabled(false);
                            }
                            showContent();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null) {
                            showNoData(getResources().getString(R.string.net_error));
                        }
                    }
                });
    }
}
