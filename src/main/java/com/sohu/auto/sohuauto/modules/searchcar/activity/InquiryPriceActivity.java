/*
 * Hosts the inquiry-price fragment and a right-side drawer listing a car model's trims so the user
 * can switch trims. The fragment opens the drawer through onDrawerOpen with a model id and the
 * current trim id. On the first opening, the trims are fetched over the network and the current
 * one is marked selected. Tapping a trim records its id, name and picture URL and closes the
 * drawer. onDrawerClosed then hands that choice to the fragment through resetData. The drawer
 * stays locked closed except while it is open.
 */
package com.sohu.auto.sohuauto.modules.searchcar.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.InquiryPriceDrawerListener;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.InquiryPriceDrawerAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimBaseInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimmItem;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.InquiryPriceActivityFragment;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InquiryPriceActivity extends BaseActivitySearchCar implements
        View.OnClickListener, InquiryPriceDrawerListener {

    public static final String PARAM_ENTRANCE = "entrance";
    private static final String TAG = "InquiryPriceActivity";
    public static final String PARAM_MODEL_ID = "model_id";
    public static final String PARAM_TRIM_ID = "trim_id";
    public static final String PARAM_DEALER_ID = "dealer_id";

    /**
     * Holds the current trim id as a string. onDrawerOpen sets it from the fragment, and a drawer
     * item click replaces it.
     */
    private String trimId;
    private String modelId;
    private String trimName;
    private String trimUrl;
    private InquiryPriceActivityFragment fragment;
    private DrawerLayout mDrawerLayout;
    private RelativeLayout mDrawerView;
    private RelativeLayout mDrawerArrow;
    private RecyclerView rvList;
    /**
     * Backs the drawer's RecyclerView and is filled by the network callback. An empty list is the
     * signal to fetch on the next drawer opening.
     */
    private List<CarTrimmItem> items;
    /**
     * Set when the user picks a trim, so onDrawerClosed knows the fragment needs new data. It is
     * cleared once the fragment has it.
     */
    private boolean isClickItem;
    private LinearLayout llProgressBar;
    private InquiryPriceDrawerAdapter drawerAdapter;
    private TextView mBtnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionbarUtils.setUpActionBar(this);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_inquiry_price;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fragment;
    }

    @Override
    protected void initViewAfterSetContentView() {
        // initData must run first so items exists when initListView passes it to the adapter and
        // when the drawer callbacks read it.
        initData();
        initView();
        // 增加Fragment
        fragment = new InquiryPriceActivityFragment();
        addFragment(fragment);
    }

    private void initData() {
        items = new ArrayList<CarTrimmItem>();
        isClickItem = false;

    }

    private void initView() {
        initDrawerView();
        initListView();
        llProgressBar = (LinearLayout) findViewById(R.id.ll_progressbar);
    }

    private void initDrawerView() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerView = (RelativeLayout) findViewById(R.id.right_drawer);

        // Locked closed, the drawer cannot be swiped open. Only onDrawerOpen opens it, so modelId
        // and trimId are always set before the fetch.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The lock is released while the drawer is open so the user can swipe it shut.
                mDrawerLayout
                        .setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                // The fetch runs only while the list is empty. A later opening for another model
                // still shows the old trims. A failed or empty fetch leaves the list empty, so the
                // next opening tries again.
                if (items.size() == 0) {
                    llProgressBar.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                    getCatTrimBaseInfoByModelId(modelId);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // The fragment is reloaded only after a real selection, and only once the drawer
                // has finished closing. Closing without a pick changes nothing.
                if (isClickItem) {
                    fragment.resetData(trimId,trimName, trimUrl);
                    isClickItem = false;
                }

                // Re-locks the drawer so it cannot be swiped open until onDrawerOpen is called
                // again.
                mDrawerLayout
                        .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        mDrawerArrow = (RelativeLayout) findViewById(R.id.right_drawer_btn);
        mDrawerArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
            }
        });

        // 按钮
        mBtnClose = (TextView) findViewById(R.id.btn_drawer_close);
        mBtnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(mDrawerView);

            }
        });
    }

    private void initListView() {
        rvList = (RecyclerView) findViewById(R.id.drawer_rvList);
        drawerAdapter = new InquiryPriceDrawerAdapter(this, items);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(drawerAdapter);
        drawerAdapter
                .setItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int itemPos) {
                        mDrawerLayout.closeDrawer(mDrawerView);
                        // trimmId is appended to "" to turn it into a string. That matches the
                        // String trimId the fragment supplies and the equality checks below.
                        trimId = items.get(itemPos).trimmId + "";
                        trimName = items.get(itemPos).trimmName;
                        trimUrl = items.get(itemPos).trimmUrl;
                        isClickItem = true;

                        // 更新选中状态
                        for (CarTrimmItem item : items) {
                            // The selection flag is rewritten on every item. For example, picking
                            // trim 123 sets isSelect to true on each item whose id is 123 and
                            // false on all others.
                            item.isSelect = (item.trimmId + "").equals(trimId);
                        }
                        drawerAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void getCatTrimBaseInfoByModelId(final String modelId) {
        LogUtil.d(TAG, "getCatTrimBaseInfoByModelId");
        // An empty modelId sends no request, so the progress bar shown by onDrawerOpened stays
        // visible.
        if (!StringUtils.isEmpty(modelId)) {
            SearchCarNetwork.getInstance()
                    .getCarTrimBaseInfoByModelId(modelId,
                            new Callback<List<CarTrimBaseInfo>>() {

                                @Override
                                public void success(
                                        List<CarTrimBaseInfo> result,
                                        Response response) {
                                    // A null result is ignored and the drawer keeps showing the
                                    // progress bar.
                                    if (result != null) {
                                        // Clearing first keeps a repeated fetch from adding
                                        // duplicate rows.
                                        items.clear();
                                        for (CarTrimBaseInfo baseInfo : result) {
                                            // 只添加状态为1的车款
                                            if (baseInfo.trimStatus == 1) {
                                                LogUtil.d(TAG, "baseInfo id:"
                                                        + baseInfo.trimId
                                                        + " id:" + trimId);

                                                // The trim matching the id passed to onDrawerOpen
                                                // starts out selected. The label is year, then "款 ",
                                                // then the Chinese name, so year 2015 and name X
                                                // give "2015款 X".
                                                if (("" + baseInfo.trimId)
                                                        .equals(trimId)) {
                                                    items.add(new CarTrimmItem(
                                                            baseInfo.trimId,
                                                            baseInfo.year
                                                                    + "款 "
                                                                    + baseInfo.nameZh,
                                                            baseInfo.picUrl,
                                                            baseInfo.year,
                                                            baseInfo.trimStatus,
                                                            true));
                                                } else {
                                                    items.add(new CarTrimmItem(
                                                            baseInfo.trimId,
                                                            baseInfo.year
                                                                    + "款 "
                                                                    + baseInfo.nameZh,
                                                            baseInfo.picUrl,
                                                            baseInfo.year,
                                                            baseInfo.trimStatus,
                                                            false));
                                                }
                                            }
                                        }
                                        drawerAdapter.notifyDataSetChanged();
                                        LogUtil.d(TAG,
                                                "getCatTrimBaseInfoByModelId:"
                                                        + items.size());
                                        llProgressBar.setVisibility(View.GONE);
                                        rvList.setVisibility(View.VISIBLE);
                                    }

                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // On failure only a toast is shown. The list stays empty, so
                                    // the next opening retries.
                                    ToastUtils
                                            .ShowCenter(InquiryPriceActivity.this, "车款列表请求失败");

                                }
                            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer instead of leaving the screen. The closing animation override
        // below runs in both branches.
        if (mDrawerLayout.isDrawerOpen(mDrawerView)) {
            mDrawerLayout.closeDrawer(mDrawerView);
        } else {
            super.onBackPressed();
        }
        this.overridePendingTransition(R.anim.activity_main_close_enter,
                R.anim.activity_main_close_exit);
    }

    @Override
    public void onDrawerOpen(String modelId, String trim) {
        this.modelId = modelId;
        this.trimId = trim;
        LogUtil.d(TAG, "modelId:" + modelId + " trimId:" + trimId);
        mDrawerLayout.openDrawer(mDrawerView);
    }
}
