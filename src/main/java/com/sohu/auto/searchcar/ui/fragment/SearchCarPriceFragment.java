/*
 * Lets the user pick a guide-price condition and shows how many cars match. The choice is made
 * either by tapping one of eight preset tags or by dragging a custom range. The tag grid and the
 * range bar share minPrice, maxPrice and isDIY. A tag tap posts its item on EventBus at once,
 * while custom mode shows the range bar and posts only when the result bar is tapped. Each range
 * change, and each switch into custom mode, rebuilds the query from the committed mConditionMap
 * with guidePrice overridden and asks the presenter for a new count. When the fragment is shown
 * again, updateData restores the tag, range and label from that committed map.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.widget.NoScrollGridView;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.contract.SearchCarConditionResultContract;
import com.sohu.auto.searchcar.entity.CarConditionItem;
import com.sohu.auto.searchcar.entity.CarInfo;
import com.sohu.auto.searchcar.entity.ConditionParamsTool;
import com.sohu.auto.searchcar.entity.SearchCarConditionParams;
import com.sohu.auto.searchcar.event.PriceConditionItemEvent;
import com.sohu.auto.searchcar.presenter.SearchCarConditionResultPresenter;
import com.sohu.auto.searchcar.ui.adapter.SearchCarConditionPriceAdapter;
import com.sohu.auto.searchcar.ui.widget.rangebar.RangeBar;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 价格 的TAG列表
 */
@SuppressLint("ValidFragment")
public class SearchCarPriceFragment extends BaseFragment implements SearchCarConditionResultContract.IView, View.OnClickListener {

    /**
     * Loaded from the application's resources when the class is first initialized, so the
     * application object must already exist by then. Names and values are paired by index, and
     * onInitView reads indexes 0 to 7, so each array needs at least eight entries.
     */
    public static final String[] PRICE_NAME_ARRAY = BaseApplication.getBaseApplication().getResources().getStringArray(R.array.searchcar_price_name_condition);
    public static final String[] PRICE_ARRAY = BaseApplication.getBaseApplication().getResources().getStringArray(R.array.searchcar_price_condition);

    private List<CarConditionItem> mHotRecommendList = new ArrayList<>();
    private TreeMap<String, TreeMap<String, CarConditionItem>> mConditionMap = new TreeMap<>();
    private NoScrollGridView nsgvPrice;

    private RangeBar rbPrice;
    private TextView tvCarCount;
    private ImageView ivLoading;
    private SearchCarConditionPriceAdapter<CarConditionItem> mAdapter;
    private SearchCarConditionResultContract.IPresenter mIPresenter;
    private boolean isLoading;
    private MyRunnable mLoadingRunnable;
    private RelativeLayout rlResult;
    private CarConditionItem mSelectedItem;
    private TextView tvDIY;
    /**
     * True while custom range mode is on.
     */
    private boolean isDIY = false;
    /**
     * -1 means no price range has been chosen yet. Confirm and the range queries skip the
     * guidePrice override while it stays -1.
     */
    private int minPrice = -1;
    /**
     * Holds either a bar position, up to 101, or, after a change, the query bound, where 10000
     * stands for no upper limit.
     */
    private int maxPrice;


    public SearchCarPriceFragment(TreeMap<String, TreeMap<String, CarConditionItem>> condition) {
        mConditionMap = condition;
    }

    public SearchCarPriceFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.searchcar_price_fragment;
    }

    @Override
    protected void onInitView() {
        tvDIY = (TextView) rootView.findViewById(R.id.diy_tv);
        rbPrice = (RangeBar) rootView.findViewById(R.id.rangebar);
        rlResult = (RelativeLayout) rootView.findViewById(R.id.rl_result);
        ivLoading = (ImageView) rootView.findViewById(R.id.iv_loading);
        tvCarCount = (TextView) rootView.findViewById(R.id.tv_condition_search_car_count);
        nsgvPrice = (NoScrollGridView) rootView.findViewById(R.id.price_gv);
        mHotRecommendList.add(new CarConditionItem(PRICE_ARRAY[0], PRICE_NAME_ARRAY[0], 0, "guidePrice"));
        mHotRecommendList.add(new CarConditionItem(PRICE_ARRAY[1], PRICE_NAME_ARRAY[1], 0, "guidePrice"));
        mHotRecommendList.add(new CarConditionItem(PRICE_ARRAY[2], PRICE_NAME_ARRAY[2], 0, "guidePrice"));
        mHotRecommendList.add(new CarConditionItem(PRICE_ARRAY[3], PRICE_NAME_ARRAY[3], 0, "guidePrice"));
        mHotRecommendList.add(new CarConditionItem(PRICE_ARRAY[4], PRICE_NAME_ARRAY[4], 0, "guidePrice"));
        mHotRecommendList.add(new CarConditionItem(PRICE_ARRAY[5], PRICE_NAME_ARRAY[5], 0, "guidePrice"));
        mHotRecommendList.add(new CarConditionItem(PRICE_ARRAY[6], PRICE_NAME_ARRAY[6], 0, "guidePrice"));
        mHotRecommendList.add(new CarConditionItem(PRICE_ARRAY[7], PRICE_NAME_ARRAY[7], 0, "guidePrice"));

        mAdapter = new SearchCarConditionPriceAdapter<>();
        // Restores the committed preset; both the price group and its single entry use the key
        // "guidePrice".
        if (mConditionMap.get("guidePrice") != null) {
            mSelectedItem = mConditionMap.get("guidePrice").get("guidePrice");
        }
        if (mSelectedItem != null) {
            mAdapter.setSelectItem(mSelectedItem);
        }
        nsgvPrice.setAdapter(mAdapter);
        mAdapter.setData(mHotRecommendList);
        tvDIY.setOnClickListener(this);
        rlResult.setOnClickListener(this);
        rootView.findViewById(R.id.space_v).setOnClickListener(this);
        // A tag tap leaves custom mode, resets the bar to its full span, marks the tapped tag and
        // posts it at once; it does not query a new count.
        nsgvPrice.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
            //price
            MobclickAgent.onEvent(getActivity(), "SeclectCar_Price_Tag");
            tvDIY.setText(getString(R.string.diy));
            isDIY = false;
            showRangeBar();
            minPrice = 0;
            maxPrice = 101;
            // 101 is the slot just past 100, which the change listener treats as having no upper
            // limit.
            rbPrice.setValue(minPrice, maxPrice);
            mSelectedItem = (CarConditionItem) adapterView.getAdapter().getItem(i);
            mAdapter.setSelectItem(mSelectedItem);
            PriceConditionItemEvent event = new PriceConditionItemEvent(mSelectedItem, isDIY);
            EventBus.getDefault().post(event);
        });
        rbPrice.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onChangeListener(RangeBar rangeBar, String str) {
            }

            @Override
            public void onChangedListener(int minValue, int maxValue) {
                minPrice = minValue;
                maxPrice = maxValue;
                if (maxPrice > 100) {
                    if (minPrice == 0) {
                        tvDIY.setText(getString(R.string.diy));
                    } else {
                        tvDIY.setText(minPrice + "万以上");
                    }
                    maxPrice = 10000;
                } else {
                    if (minPrice == 0) {
                        tvDIY.setText(maxValue + "万以下");
                    } else {
                        tvDIY.setText(minPrice + "-" + maxValue + "万");
                    }
                }
                isLoading = true;
                tvCarCount.setVisibility(View.INVISIBLE);
                ivLoading.setVisibility(View.VISIBLE);
                ivLoading.removeCallbacks(mLoadingRunnable);
                mLoadingRunnable = new MyRunnable(SearchCarPriceFragment.this);
                ivLoading.postDelayed(mLoadingRunnable, 100);
                // The query starts from the committed conditions with only the price replaced;
                // mConditionMap itself is not changed here.
                SearchCarConditionParams params = ConditionParamsTool.map2Params(mConditionMap);
                if (minPrice > -1) {
                    params.guidePrice = minPrice + "-" + maxPrice;
                }
                mIPresenter.setParams(params);
                mIPresenter.getCarCount();
            }
        });

        SearchCarConditionParams params = ConditionParamsTool.map2Params(mConditionMap);
        mIPresenter = new SearchCarConditionResultPresenter(this, params);
        mIPresenter.getCarCount();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.diy_tv) {
            MobclickAgent.onEvent(getActivity(), "SeclectCar_Price_Custom");
            // While the label still shows the default custom text, no range has been dragged, so
            // the full span 0-10000 is used.
            if (getString(R.string.diy).equals(tvDIY.getText().toString())) {
                minPrice = 0;
                maxPrice = 10000;
            }
            isDIY = !isDIY ? true : false;
            // The tag highlight is cleared in both directions of the toggle.
            mAdapter.setSelectItem(null);
            showRangeBar();
            // Only entering custom mode re-queries; leaving it keeps the last count shown.
            if (isDIY) {
                SearchCarConditionParams params = ConditionParamsTool.map2Params(mConditionMap);
                if (minPrice > -1) {
                    params.guidePrice = minPrice + "-" + maxPrice;
                }
                mIPresenter.setParams(params);
                mIPresenter.getCarCount();
            }
        } else if (id == R.id.rl_result) {
            MobclickAgent.onEvent(getActivity(), "SeclectCar_Price_Confirm");
            String priceStr = tvDIY.getText().toString();
            // Nothing is posted until a drag, a tag tap or a restore has set minPrice. The item's
            // value is the "min-max" bound and its label is the current label text, for example
            // "20-10000" with "20万以上".
            if (minPrice > -1) {
                CarConditionItem item = new CarConditionItem(minPrice + "-" + maxPrice, priceStr, 0, "guidePrice");
                PriceConditionItemEvent event = new PriceConditionItemEvent(item, isDIY);
                EventBus.getDefault().post(event);
            }
        } else if (id == R.id.space_v) {
        }
    }


    @Override
    public void setPresenter(SearchCarConditionResultContract.IPresenter presenter) {
        mIPresenter = presenter;
    }

    @Override
    public void setBlankViewGroupStatus(boolean isShow) {

    }

    @Override
    public void setAdapter(List<CarInfo> lstCars) {

    }

    @Override
    public void setCount(int count) {
        // Ends the loading state; the next spinner tick resets the rotation and shows the count.
        isLoading = false;
        tvCarCount.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.INVISIBLE);
        tvCarCount.setText(count + "");
    }

    @Override
    public void refreshData(List<CarInfo> lstCars) {

    }

    @Override
    public void loadMoreData(List<CarInfo> lstCars) {

    }

    @Override
    public void loadError() {

    }

    @Override
    public void noMoreData() {

    }


    /**
     * Same spinner tick as in the sibling fragment: it rotates 45 degrees every 100 ms while
     * isLoading is set, then resets itself. The fragment is held weakly.
     */
    private static class MyRunnable implements Runnable {
        private WeakReference<SearchCarPriceFragment> weakReference;

        public MyRunnable(SearchCarPriceFragment instance) {
            weakReference = new WeakReference<>(instance);
        }

        public void run() {
            SearchCarPriceFragment instance = weakReference.get();
            if (instance != null) {
                if (!instance.isLoading) {
                    instance.ivLoading.setRotation(0);
                    instance.ivLoading.setVisibility(View.GONE);
                    instance.tvCarCount.setVisibility(View.VISIBLE);
                } else {
                    float value = instance.ivLoading.getRotation();
                    instance.ivLoading.setRotation((value + 45) % 360);
                    instance.ivLoading.postDelayed(this, 100);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            updateData();
        }
    }

    /**
     * In custom mode it shows the bar and the result button and switches the label's colour and
     * outline. Otherwise it hides both, so only tag taps can submit a price.
     */
    private void showRangeBar() {
        if (isDIY) {
            tvDIY.setTextColor(getContext().getResources().getColor(R.color.cB1));
            tvDIY.setBackgroundResource(R.drawable.shape_rectangle_1px_blue_stroke);
            rbPrice.setVisibility(View.VISIBLE);
            rlResult.setVisibility(View.VISIBLE);
        } else {
            tvDIY.setTextColor(getContext().getResources().getColor(R.color.cG1));
            tvDIY.setBackgroundResource(R.drawable.shape_rectangle_1px_dbdbdb_stroke);
            rbPrice.setVisibility(View.GONE);
            rlResult.setVisibility(View.GONE);
        }
    }

    /**
     * Re-syncs the query, mode, bar and label with the committed conditions. The mode comes from
     * params.isDiy, so it follows the last confirmed choice.
     */
    private void updateData() {
        //处理选中
        SearchCarConditionParams params = ConditionParamsTool.map2Params(mConditionMap);
        mIPresenter.setParams(params);
        mIPresenter.getCarCount();
        isDIY = params.isDiy;
        mAdapter.setSelectItem(null);
        tvDIY.setText(getString(R.string.diy));
        showRangeBar();

        // guidePrice must have the form "int-int". For example, "20-10000" gives min 20 and a max
        // clamped to 101, the bar's open-ended slot. A value without a dash, or with non-numeric
        // parts, throws.
        if (params.guidePrice != null) {
            minPrice = Integer.valueOf(params.guidePrice.split("-")[0]).intValue();
            maxPrice = Integer.valueOf(params.guidePrice.split("-")[1]).intValue();
            if (maxPrice > 100) {
                maxPrice = 101;
            }
        }

        if (!isDIY) {
            // In preset mode, the first tag whose value equals the committed guidePrice is
            // highlighted. If none matches, no tag stays highlighted, because the selection was
            // cleared above.
            for (int i = 0; i < mHotRecommendList.size(); i++) {
                if (mHotRecommendList.get(i).value.equals(params.guidePrice)) {
                    mSelectedItem = mHotRecommendList.get(i);
                    mAdapter.setSelectItem(mSelectedItem);
                    return;
                }

            }
        } else {
            // In custom mode, the bar is placed and the label is rebuilt the same way as in the
            // change listener. maxPrice is then set back to 10000, so a confirm without dragging
            // still sends the open-ended bound.
            rbPrice.setValue(minPrice, maxPrice > 100 ? 101 : maxPrice);
            if (maxPrice > 100) {
                if (minPrice == 0) {
                    tvDIY.setText(getString(R.string.diy));
                } else {
                    tvDIY.setText(minPrice + "万以上");
                }
                maxPrice = 10000;
            } else {
                if (minPrice == 0) {
                    tvDIY.setText(maxPrice + "万以下");
                } else {
                    tvDIY.setText(minPrice + "-" + maxPrice + "万");
                }
            }

        }


    }
}
