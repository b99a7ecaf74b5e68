/*
 * Hosts an inquiry-price fragment beside a right-side drawer that lists the trims on sale for the
 * current model, so the user can switch trim. initViews builds the fragment from the routed ids.
 * The fragment asks for the drawer through onDrawerOpen, which first updates modelId and trimId.
 * Opening the drawer fetches the trim list whenever the shared items list is still empty, and
 * fills that list for the drawer adapter. A tap records the new trim and closes the drawer, and
 * only on close does isClickItem tell the fragment to reset to that trim.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarTrimmItem;
import com.sohu.auto.searchcar.entity.ImageCarTrim;
import com.sohu.auto.searchcar.net.SearchCarAPI;
import com.sohu.auto.searchcar.others.InquiryPriceDrawerListener;
import com.sohu.auto.searchcar.ui.adapter.BaseAdapter;
import com.sohu.auto.searchcar.ui.adapter.InquiryPriceDrawerAdapter;
import com.sohu.auto.searchcar.ui.fragment.InquiryPriceActivityFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@Route(path = "/searchCar/inquiryPrice")
public class InquiryPriceActivity extends BaseActivitySearchCar implements View.OnClickListener, InquiryPriceDrawerListener {
    private static final String TAG = "InquiryPriceActivity";

    /**
     * Filled from the "model_id" extra by injection; onDrawerOpen may later overwrite it with the
     * model the fragment passes.
     */
    @Autowired(name = "model_id")
    String modelId = "";
    /**
     * The currently chosen trim, changed by onDrawerOpen and by a drawer tap; it is compared as a
     * string with each trim id to mark the selected row.
     */
    @Autowired(name = "trim_id")
    String trimId = "";
    @Autowired(name = "dealer_id")
    String mDealerId = ""; // 经销商ID
    @Autowired(name = "is_from_Wap")
    boolean isFromDealerWap = false; // 是否来自经销商

    private DrawerLayout mDrawerLayout;

    private RelativeLayout mDrawerView;
    private RelativeLayout mDrawerArrow;

    private InquiryPriceActivityFragment fragment;

    private TextView mBtnClose;
    private RecyclerView rvList;

    /**
     * The adapter receives this same list when it is built, so the list is cleared and refilled in
     * place and the adapter sees new rows after notifyDataSetChanged.
     */
    private List<CarTrimmItem> items;
    private InquiryPriceDrawerAdapter drawerAdapter;
    private LinearLayout llProgressBar;
    private LinearLayout llNoData;
    /**
     * Set on a drawer tap and cleared on close, so the fragment is reset once per selection and
     * not on a plain close.
     */
    private boolean isClickItem;
    private String trimName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inquiry_price;
    }

    @Override
    protected int getContainerId() {
        return R.id.fragment;
    }

    @Override
    protected void initViews() {
        // Injection must run before newInstance below, or the fragment would be built from the
        // field defaults instead of the intent extras.
        ARouter.getInstance().inject(this);

        // initData runs before initView because initListView hands items to the adapter, which
        // would otherwise receive null.
        initData();
        initView();
        fragment = InquiryPriceActivityFragment.newInstance(modelId, trimId, mDealerId, isFromDealerWap);
        showFragment(fragment);
    }

    private void initData() {
        items = new ArrayList<>();
        isClickItem = false;
    }

    private void initView() {
        initDrawerView();
        initListView();
        llProgressBar = (LinearLayout) findViewById(R.id.ll_progressbar);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    private void initDrawerView() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerView = (RelativeLayout) findViewById(R.id.right_drawer);

        // Locked closed so the drawer cannot be swiped open; it opens only through openDrawer, is
        // unlocked while open and is locked again on close.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                // An empty list means nothing is loaded yet, or the last fetch returned no trims
                // or failed, so the request repeats on each opening until rows arrive.
                if (items.size() == 0) {
                    llProgressBar.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    rvList.setVisibility(View.GONE);
                    getCatTrimBaseInfoByModelId(modelId);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (isClickItem) {
                    // The reset waits until the drawer has fully closed, then passes the trim id
                    // and name picked in onItemClick.
                    fragment.resetData(trimId, trimName);
                    isClickItem = false;
                }
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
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

        drawerAdapter = new InquiryPriceDrawerAdapter(InquiryPriceActivity.this, items);
        //创建默认的线性LayoutManager
        rvList.setLayoutManager(new LinearLayoutManager(InquiryPriceActivity.this));
        rvList.setAdapter(drawerAdapter);

        drawerAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int itemPos) {

                mDrawerLayout.closeDrawer(mDrawerView);
                // Concatenating with an empty string turns the numeric id into the same form as
                // trimId; for example, id 1234 becomes "1234".
                trimId = items.get(itemPos).trimmId + "";
                trimName = items.get(itemPos).trimmName;
                isClickItem = true;

                // Every row is re-marked, so only rows whose id equals the new trimId stay
                // selected before the list redraws.
                for (CarTrimmItem item : items) {
                    item.isSelect = (item.trimmId + "").equals(trimId);
                }
                drawerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getCatTrimBaseInfoByModelId(String modelId) {
        LogUtils.d(TAG, "getCatTrimBaseInfoByModelId");
        // Without a model id nothing is requested and the empty view is shown.
        if (StringUtils.isEmpty(modelId)) {
            llProgressBar.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            return;
        }
        SearchCarAPI.getInstance().getCarTrimListOnSale(modelId).compose(TransformUtils.defaultNetConfig(this))
                .subscribe(new ResponseSubscriber<LinkedHashMap<String, List<ImageCarTrim>>>() {
                    @Override
                    public void onSuccess(LinkedHashMap<String, List<ImageCarTrim>> imageCarTrimMap) {
                        // A null or empty map shows the empty view and leaves items untouched.
                        if (imageCarTrimMap == null || imageCarTrimMap.size() == 0) {
                            llProgressBar.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                            return;
                        }

                        // Clearing first keeps rows from doubling; entries with a null key or a
                        // null trim are skipped, and rows follow the map's insertion order, group
                        // by group.
                        items.clear();
                        for (String key : imageCarTrimMap.keySet()) {
                            if (key == null) {
                                continue;
                            }
                            for (ImageCarTrim carTrim : imageCarTrimMap.get(key)) {
                                if (carTrim == null) {
                                    continue;
                                }
                                // The row matching the current trimId starts selected.
                                if (("" + carTrim.getId()).equals(trimId)) {
                                    items.add(new CarTrimmItem(carTrim.getId(), carTrim.trimYearName, true));
                                } else {
                                    items.add(new CarTrimmItem(carTrim.getId(), carTrim.trimYearName, false));
                                }
                            }
                        }
                        drawerAdapter.notifyDataSetChanged();
                        LogUtils.d(TAG, "getCatTrimBaseInfoByModelId:" + items.size());
                        llProgressBar.setVisibility(View.GONE);
                        llNoData.setVisibility(View.GONE);
                        rvList.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // items stays empty after a failure, so the next opening of the drawer
                        // tries again.
                        llProgressBar.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        ToastUtils.ShowCenter(InquiryPriceActivity.this, "车款列表请求失败");
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer instead of leaving the screen; the closing transition
        // is applied in both cases.
        if (mDrawerLayout.isDrawerOpen(mDrawerView)) {
            mDrawerLayout.closeDrawer(mDrawerView);
        } else {
            super.onBackPressed();
        }
        overridePendingTransition(R.anim.activity_main_close_enter,
                R.anim.activity_main_close_exit);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDrawerOpen(String modelId, String trim) {
        this.modelId = modelId;
        this.trimId = trim;
        LogUtils.d(TAG, "modelId:" + modelId + " trimId:" + trimId);
        mDrawerLayout.openDrawer(mDrawerView);
    }
}
