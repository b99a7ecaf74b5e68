/*
 * Shows the cars that match a set of search conditions and lets the user change them through four
 * drop-down panels (price, brand, more, sort) and a row of removable chips. The shared state is
 * mConditiomMap, which maps a category name to the items chosen in it. It is seeded from the
 * injected param, and the same instance is handed to the price, brand and more panels. Panels
 * report choices as EventBus events. The handlers merge each choice into the map, redraw the
 * chips, convert the map with ConditionParamsTool.map2Params, pass the result to the presenter
 * through setParams and restart the list. The presenter answers through the IView callbacks
 * setAdapter, refreshData, loadMoreData, loadError, noMoreData and setBlankViewGroupStatus.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.graphics.PixelFormat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.SVGDrawableUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.base.widget.irecyclerview.IRecyclerView;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.contract.SearchCarConditionResultContract;
import com.sohu.auto.searchcar.entity.CarConditionItem;
import com.sohu.auto.searchcar.entity.CarConditionItemList;
import com.sohu.auto.searchcar.entity.CarInfo;
import com.sohu.auto.searchcar.entity.ConditionParamsTool;
import com.sohu.auto.searchcar.entity.ParamsMap;
import com.sohu.auto.searchcar.entity.SearchCarConditionParams;
import com.sohu.auto.searchcar.event.PriceConditionItemEvent;
import com.sohu.auto.searchcar.presenter.SearchCarConditionResultPresenter;
import com.sohu.auto.searchcar.ui.adapter.CarListAdapter;
import com.sohu.auto.searchcar.ui.fragment.SearchCarBrandFragment;
import com.sohu.auto.searchcar.ui.fragment.SearchCarMoreFragment;
import com.sohu.auto.searchcar.ui.fragment.SearchCarPriceFragment;
import com.sohu.auto.searchcar.ui.fragment.SearchCarSortFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/searchCar/conditionResult")
public class ConditionSearchCarResultActivity extends BaseActivity implements SearchCarConditionResultContract.IView, View.OnClickListener {

    /**
     * Created in initViews; setPresenter can replace it.
     */
    private SearchCarConditionResultContract.IPresenter mIPresenter;
    private HorizontalScrollView hsvConditionContainer;
    private LinearLayout llConditionContainer;
    private LinearLayout llNodata;
    private TextView tvPrice;
    private TextView tvMore;
    private TextView tvSort;
    private TextView tvBrand;
    private FrameLayout flContainer;
    // 条件筛选流式列表
    private IRecyclerView rvCarList;
    private CarListAdapter mAdapter;
    private SHAutoActionbar actionBar;
    /**
     * Set by ARouter.inject in initViews from the JSON "param" extra, and read once by parseParams
     * to seed the condition map. It stays unset when no SerializationService is available.
     */
    @Autowired
    CarConditionItemList param;
    /**
     * 汽车筛选条件集
     */
    private TreeMap<String, TreeMap<String, CarConditionItem>> mConditiomMap = new TreeMap<>();
    /**
     * Layout id of the tab whose panel was last opened or toggled. It is -1 at start and after a
     * reset, and it is the key into both SparseArrays.
     */
    private int mCurrentId = -1;
    /**
     * Panel fragments keyed by tab layout id. They are rebuilt on reset so that new panels start
     * from the emptied map.
     */
    private SparseArray<Fragment> mFragmentsMap = new SparseArray<Fragment>(4);
    /**
     * Tab labels under the same keys. Their arrow and colour mark which panel is open.
     */
    private SparseArray<TextView> mTvsMap = new SparseArray<>(4);

    @Override
    protected int getLayoutId() {
        return R.layout.searchcar_condition_result;
    }

    @Override
    protected int getContainerId() {
        return R.id.container_fl;
    }

    @Override
    protected void initViews() {
        // Must run before parseParams below, because it is what sets param.
        ARouter.getInstance().inject(this);
        // Paired with unregister in onDestroy. The three @Subscribe handlers receive panel events
        // only while the activity is registered.
        EventBus.getDefault().register(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        actionBar = (SHAutoActionbar) findViewById(R.id.action_bar);
        rvCarList = (IRecyclerView) findViewById(R.id.car_list);
        rvCarList.setLayoutManager(new LinearLayoutManager(this));
        hsvConditionContainer = (HorizontalScrollView) findViewById(R.id.condition_selected_hsv);
        llConditionContainer = (LinearLayout) findViewById(R.id.searchcar_condition_ll);
        llNodata = (LinearLayout) findViewById(R.id.nodta_ll);
        tvPrice = (TextView) findViewById(R.id.price_tv);
        tvMore = (TextView) findViewById(R.id.more_tv);
        tvSort = (TextView) findViewById(R.id.sort_tv);
        tvBrand = (TextView) findViewById(R.id.brand_tv);
        flContainer = (FrameLayout) findViewById(R.id.container_fl);
        SVGDrawableUtils.setDrawableRight(tvPrice, R.drawable.v_searchcar_condition_arrow_normal);
        SVGDrawableUtils.setDrawableRight(tvBrand, R.drawable.v_searchcar_condition_arrow_normal);
        SVGDrawableUtils.setDrawableRight(tvMore, R.drawable.v_searchcar_condition_arrow_normal);
        SVGDrawableUtils.setDrawableRight(tvSort, R.drawable.v_searchcar_condition_arrow_normal);
        // Category keys must exist before parsing and before any handler runs, because the
        // handlers call mConditiomMap.get(category).put/remove without a null check.
        initConditionMap();
        mAdapter = new CarListAdapter(this, new ArrayList<>(), false);
        rvCarList.setAdapter(mAdapter);
        ConditionParamsTool.parseParams(mConditiomMap, param);

        SearchCarConditionParams params = ConditionParamsTool.map2Params(mConditiomMap);
        updateParamsUI(mConditiomMap);
        // The price, brand and more panels get the shared map. The sort panel gets none and
        // reports its choice as a CarConditionItem event instead.
        mFragmentsMap.put(R.id.price_ll, new SearchCarPriceFragment(mConditiomMap));
        mFragmentsMap.put(R.id.brand_ll, new SearchCarBrandFragment(mConditiomMap));
        mFragmentsMap.put(R.id.more_ll, new SearchCarMoreFragment(mConditiomMap));
        mFragmentsMap.put(R.id.sort_ll, new SearchCarSortFragment());
        mTvsMap.put(R.id.price_ll, tvPrice);
        mTvsMap.put(R.id.brand_ll, tvBrand);
        mTvsMap.put(R.id.more_ll, tvMore);
        mTvsMap.put(R.id.sort_ll, tvSort);
        findViewById(R.id.price_ll).setOnClickListener(this);
        findViewById(R.id.brand_ll).setOnClickListener(this);
        findViewById(R.id.more_ll).setOnClickListener(this);
        findViewById(R.id.sort_ll).setOnClickListener(this);
        // The right action-bar text resets everything: switchFragment(0) clears the chips,
        // rebuilds the panels and reloads the list with no conditions.
        actionBar.setListener(state -> {
            if (state == SHAutoActionbar.ActionBarEvent.RIGHT_TEXT_CLICK) {
                mConditiomMap.clear();
                switchFragment(0);
            }
        });

        // Tapping the container sends the open tab's id again, which toggles that panel closed in
        // switchFragment.
        findViewById(R.id.container_fl).setOnClickListener(v -> {
            switchFragment(mCurrentId);
        });

        // Paging is delegated to the presenter, which replies through loadMoreData/refreshData, or
        // loadError/noMoreData.
        rvCarList.setOnLoadMoreListener(() -> mIPresenter.loadMoreData());
        rvCarList.setOnRefreshListener(() -> mIPresenter.refreshData());

        // Built with the params of the seeded map. It must exist before resetListState calls
        // start.
        mIPresenter = new SearchCarConditionResultPresenter(this, params);
        startLoading();
        resetListState();

    }

    @Override
    public void setPresenter(SearchCarConditionResultContract.IPresenter presenter) {
        mIPresenter = presenter;
    }

    @Override
    public void setBlankViewGroupStatus(boolean isShow) {
        // Called by the presenter when a query has no results; setAdapter hides this view again.
        stopLoading();
        llNodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAdapter(List<CarInfo> lstCars) {

        // Result of a fresh query: this hides the empty view, ends both the pull-refresh and the
        // loading indicator, and replaces the list contents.
        llNodata.setVisibility(View.GONE);
        rvCarList.refreshComplete();
        stopLoading();
        mAdapter.setData(lstCars);
    }

    @Override
    public void setCount(int i) {

    }

    @Override
    public void onClick(View v) {
        // Logs one analytics event per tab, then toggles that tab's panel by the same id used as
        // the SparseArray key.
        int id = v.getId();
        if (id == R.id.price_ll) {
            MobclickAgent.onEvent(ConditionSearchCarResultActivity.this, "SeclectCar_Price");
        }
        if (id == R.id.brand_ll) {
            MobclickAgent.onEvent(ConditionSearchCarResultActivity.this, "SeclectCar_Brand");
        }
        if (id == R.id.more_ll) {
            MobclickAgent.onEvent(ConditionSearchCarResultActivity.this, "SeclectCar_More");
        }
        if (id == R.id.sort_ll) {
            MobclickAgent.onEvent(ConditionSearchCarResultActivity.this, "SeclectCar_Sorted");
        }
        switchFragment(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLoading();
        llConditionContainer.removeAllViews();
        mFragmentsMap.clear();
        // Stops EventBus delivery to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshData(List<CarInfo> lstCars) {
        rvCarList.refreshComplete();
        // A pull-refresh replaces the whole list; loadMoreData below appends a page instead.
        mAdapter.setData(lstCars);
    }

    @Override
    public void loadMoreData(List<CarInfo> lstCars) {
        rvCarList.loadMoreComplete();
        mAdapter.addData(lstCars);
    }

    @Override
    public void loadError() {
        rvCarList.loadMoreError();
    }

    @Override
    public void noMoreData() {
        // Stops further load-more requests. resetListState clears this flag for each new query.
        rvCarList.setNoMore(true);
    }

    /**
     * 初始化筛选条件集
     */
    private void initConditionMap() {
        // Clears the map in place and adds an empty inner map per category. Chip removal looks up
        // bean.categoryType here, so an item's categoryType must be one of these keys.
        mConditiomMap.clear();
        mConditiomMap.put("rootBrandId", new TreeMap<>());
        mConditiomMap.put("bodyType", new TreeMap<>());
        mConditiomMap.put("energyType", new TreeMap<>());
        mConditiomMap.put("configurationType", new TreeMap<>());
        mConditiomMap.put("driveType", new TreeMap<>());
        mConditiomMap.put("transmissionType", new TreeMap<>());
        mConditiomMap.put("carSize", new TreeMap<>());
        mConditiomMap.put("nationType", new TreeMap<>());
        mConditiomMap.put("engineType", new TreeMap<>());
        mConditiomMap.put("engineSize", new TreeMap<>());
        mConditiomMap.put("producingAreaType", new TreeMap<>());
        mConditiomMap.put("sorted", new TreeMap<>());
        mConditiomMap.put("guidePrice", new TreeMap<>());
        mConditiomMap.put("isDiy", new TreeMap<>());
    }


    /**
     * 根据更新数据刷新太筛选参数
     */
    private void updateParamsUI(TreeMap<String, TreeMap<String, CarConditionItem>> map) {
        // Rebuilds the chip row from scratch. TreeMap iteration orders chips by category name,
        // then by item key.
        llConditionContainer.removeAllViews();
        for (Map.Entry<String, TreeMap<String, CarConditionItem>> entry : map.entrySet()) {
            TreeMap<String, CarConditionItem> subMap = entry.getValue();
            for (Map.Entry<String, CarConditionItem> subEntry : subMap.entrySet()) {
                CarConditionItem bean = subEntry.getValue();
                // sorted and isDiy entries are kept in the map but never drawn as chips.
                if (bean.categoryType.equals("sorted") || bean.categoryType.equals("isDiy")) {
                    continue;
                }
                hsvConditionContainer.setVisibility(View.VISIBLE);
                View view = LayoutInflater.from(this).inflate(R.layout.searchcar_condition_result_item, llConditionContainer, false);
                TextView txt = view.findViewById(R.id.condition_item_tv);
                txt.setText(bean.name);
                // Copies the chip's own layout params and adds a right margin of 10 px between
                // chips.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(txt.getLayoutParams());
                param.rightMargin = 10;
                SVGDrawableUtils.setDrawableRight(txt, R.drawable.v_searchcar_condition_x);
                view.setTag(bean);
                llConditionContainer.addView(view, param);
                // Removing a chip drops its entry from the map. updateData then reloads the list
                // and redraws every chip.
                view.setOnClickListener(v -> {
                    stopLoading();
                    llConditionContainer.removeView(v);
                    // The price choice is stored under the key "guidePrice" (see
                    // onPirceConditionItemEvent), so it is removed by category name. Other
                    // categories are removed by the item's name.
                    if ("guidePrice".equals(bean.categoryType)) {
                        mConditiomMap.get("guidePrice").remove(bean.categoryType);
                    } else {
                        mConditiomMap.get(bean.categoryType).remove(bean.name);
                    }
                    if (llConditionContainer.getChildCount() > 0) {
                        hsvConditionContainer.setVisibility(View.VISIBLE);
                    } else {
                        hsvConditionContainer.setVisibility(View.GONE);
                    }
                    updateData();
                });
            }
        }
        // The row is hidden when nothing drawable remains, for example when the map holds only
        // sorted and isDiy entries.
        if (llConditionContainer.getChildCount() > 0) {
            hsvConditionContainer.setVisibility(View.VISIBLE);
        } else {
            hsvConditionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 切换筛选面板；0 表示重置全部条件
     */
    private void switchFragment(int currentId) {
        // 0 is the reset request. Android resource ids are never 0, so it cannot match a tab.
        if (currentId == 0) {//重置
            // Panels stay attached once added, so every added one is removed from the fragment
            // manager.
            if (mCurrentId != -1) {
                SVGDrawableUtils.setDrawableRight(mTvsMap.get(mCurrentId), R.drawable.v_searchcar_condition_arrow_normal);
                mTvsMap.get(mCurrentId).setTextColor(getResources().getColor(R.color.cG1));
            }
            FragmentTransaction resetTransaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < mFragmentsMap.size(); i++) {
                Fragment fragment = mFragmentsMap.valueAt(i);
                // Matching mCurrentId also covers the open panel when its add transaction was
                // committed but has not run yet, while isAdded is still false.
                if (fragment.isAdded() || mFragmentsMap.keyAt(i) == mCurrentId) {
                    resetTransaction.remove(fragment);
                }
            }
            resetTransaction.commitAllowingStateLoss();
            flContainer.setVisibility(View.GONE);
            hsvConditionContainer.setVisibility(View.GONE);
            llConditionContainer.removeAllViews();
            // Empties the same map instance, then builds new panels over it so that none keep
            // earlier selections.
            initConditionMap();
            mFragmentsMap.clear();
            mFragmentsMap.put(R.id.price_ll, new SearchCarPriceFragment(mConditiomMap));
            mFragmentsMap.put(R.id.brand_ll, new SearchCarBrandFragment(mConditiomMap));
            mFragmentsMap.put(R.id.more_ll, new SearchCarMoreFragment(mConditiomMap));
            mFragmentsMap.put(R.id.sort_ll, new SearchCarSortFragment());
            mCurrentId = -1;
            // Sends empty-condition params to the presenter and restarts the list.
            SearchCarConditionParams params = ConditionParamsTool.map2Params(mConditiomMap);
            mIPresenter.setParams(params);
            resetListState();
            return;
        }
        // Clears the previous tab's highlight before toggling or switching.
        if (mCurrentId != -1) {
            SVGDrawableUtils.setDrawableRight(mTvsMap.get(mCurrentId), R.drawable.v_searchcar_condition_arrow_normal);
            mTvsMap.get(mCurrentId).setTextColor(getResources().getColor(R.color.cG1));
        }
        // Same tab again means toggle. If the price panel is shown and price is tapped, the else
        // branch hides it and the container disappears; a second tap finds it hidden and shows it
        // again. Afterwards mCurrentId equals currentId, so the switching block below is skipped.
        if (mCurrentId == currentId) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            try {
                if (mFragmentsMap.get(currentId).isHidden()) {
                    transaction.hide(mFragmentsMap.get(mCurrentId)).show(mFragmentsMap.get(currentId));
                    SVGDrawableUtils.setDrawableRight(mTvsMap.get(currentId), R.drawable.v_searchcar_condition_arrow_hover);
                    mTvsMap.get(currentId).setTextColor(getResources().getColor(R.color.cB1));
                    flContainer.setVisibility(View.VISIBLE);
                } else {
                    transaction.hide(mFragmentsMap.get(currentId));
                    SVGDrawableUtils.setDrawableRight(mTvsMap.get(currentId), R.drawable.v_searchcar_condition_arrow_normal);
                    mTvsMap.get(currentId).setTextColor(getResources().getColor(R.color.cG1));
                    flContainer.setVisibility(View.GONE);
                }
                mCurrentId = currentId;
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A different tab, or the first one opened: hide the previous panel, show this one and
        // highlight its label.
        if (mFragmentsMap.get(currentId) != null) {
            if (mCurrentId != currentId) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Panels are added only on first open, then just hidden or shown, so each keeps
                // its state while closed.
                if (!mFragmentsMap.get(currentId).isAdded()) {
                    transaction.add(getFragmentContentId(), mFragmentsMap.get(currentId));
                }
                try {
                    // With no panel open yet, at start or after a reset, there is nothing to hide.
                    if (mCurrentId == -1) {
                        transaction.show(mFragmentsMap.get(currentId));
                    } else {
                        transaction.hide(mFragmentsMap.get(mCurrentId)).show(mFragmentsMap.get(currentId));
                    }
                    SVGDrawableUtils.setDrawableRight(mTvsMap.get(currentId), R.drawable.v_searchcar_condition_arrow_hover);
                    mTvsMap.get(currentId).setTextColor(getResources().getColor(R.color.cB1));
                    flContainer.setVisibility(View.VISIBLE);
                    mCurrentId = currentId;
                    transaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 更新数据
     */
    private void updateData() {
        // Shared path after a condition change. startLoading is ended by stopLoading in setAdapter
        // or setBlankViewGroupStatus.
        startLoading();
        SearchCarConditionParams params = ConditionParamsTool.map2Params(mConditiomMap);
        updateParamsUI(mConditiomMap);
        mIPresenter.setParams(params);
        resetListState();
    }

    /**
     * 筛选列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConditionEvent(ParamsMap paramsMap) {
        // The brand panel (type 1) and the more panel (type 2) post their whole map. If that panel
        // is the open one, switchFragment toggles it closed. putAll then replaces the full inner
        // map of each category the event carries.
        if (paramsMap == null) {
            return;
        }
        TreeMap<String, TreeMap<String, CarConditionItem>> hashMap = paramsMap.getMap();
        if (paramsMap.type == 1) {//1 品牌
            switchFragment(R.id.brand_ll);
        } else if (paramsMap.type == 2) {//2 筛选
            switchFragment(R.id.more_ll);
        }
        mConditiomMap.putAll(hashMap);
        updateData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPirceConditionItemEvent(PriceConditionItemEvent event) {
        if (event == null) {
            return;
        }
        // Only guidePrice items are handled. The choice replaces the single guidePrice entry, and
        // picking the item named like the diy string removes it instead.
        if (event.item.categoryType.equals("guidePrice")) {
            switchFragment(R.id.price_ll);
            if (event.item.name.equals(getString(R.string.diy))) {
                mConditiomMap.get("guidePrice").remove("guidePrice");
            } else {
                mConditiomMap.get("guidePrice").put("guidePrice", event.item);
            }
            // isDiy is stored on every price event as a one-entry item whose name and value are
            // the event's isDiy as text. It is never drawn as a chip.
            mConditiomMap.get("isDiy").put("isDiy", new CarConditionItem(event.isDiy + "", event.isDiy + "", 0, "isDiy"));
            // Follows the same steps as updateData.
            startLoading();
            SearchCarConditionParams params = ConditionParamsTool.map2Params(mConditiomMap);
            updateParamsUI(mConditiomMap);
            mIPresenter.setParams(params);
            resetListState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConditionItemEvent(CarConditionItem conditionItem) {
        if (conditionItem == null) {
            return;
        }
        // Only sort choices are handled. The item replaces the single sorted entry, and the chips
        // are left as they are because sorted entries are never drawn.
        if (conditionItem.categoryType.equals("sorted")) {
            switchFragment(R.id.sort_ll);
            startLoading();
            mConditiomMap.get("sorted").put("sorted", conditionItem);
            SearchCarConditionParams params = ConditionParamsTool.map2Params(mConditiomMap);
            mIPresenter.setParams(params);
            resetListState();
        }
    }

    /**
     * Clears the no-more flag so that paging works for the new query, then start() makes the
     * presenter fetch with its current params. mIPresenter must already be set.
     */
    public void resetListState() {
        rvCarList.setNoMore(false);
        mIPresenter.start();
    }
}
