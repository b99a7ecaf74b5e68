/*
 * Brand filter page: lists brands by index letter, lets the user toggle brands as filter
 * conditions, shows the chosen ones as removable chips and publishes the result on confirm. Two
 * maps of category to item name to item are kept: mConditionMap is the committed state and
 * mSelectedMap a working copy handed to the adapter. The working copy is deep-cloned from the
 * committed map when the view is built and again each time the fragment is shown, so unconfirmed
 * changes are dropped. Confirm deep-clones it back and posts a ParamsMap of type 1 through
 * EventBus.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.SVGDrawableUtils;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.base.widget.iphonetreeview.IndexIndicatorView;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.Brand;
import com.sohu.auto.searchcar.entity.CarBrand;
import com.sohu.auto.searchcar.entity.CarConditionItem;
import com.sohu.auto.searchcar.entity.ConditionParamsTool;
import com.sohu.auto.searchcar.entity.ParamsMap;
import com.sohu.auto.searchcar.net.SearchCarAPI;
import com.sohu.auto.searchcar.ui.adapter.SearchCarConditoinBrandAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Lint's warning about the non-default constructor is suppressed; when the system recreates this
 * fragment it uses the no-argument constructor, so the condition map then starts empty.
 */
@SuppressLint("ValidFragment")
public class SearchCarBrandFragment extends BaseFragment {


    private IphoneTreeView rvCarList;
    private SearchCarConditoinBrandAdapter mAdapter;
    private TextView tvConfirm;
    private List<CarBrand> mListExpand = new ArrayList<CarBrand>();
    private HorizontalScrollView hsvConditionContainer;
    private LinearLayout llConditionContainer;
    private TreeMap<String, TreeMap<String, CarConditionItem>> mSelectedMap =
            new TreeMap<>();// 用来暂存筛选的条件，点击确认按钮时会将这个值传递回去
    /**
     * Committed conditions; with the map constructor this field is the caller's own map object, so
     * confirming writes the selection into that map.
     */
    private TreeMap<String, TreeMap<String, CarConditionItem>> mConditionMap =
            new TreeMap<>();
    private View mHeadView;
    private IndexIndicatorView mIndexView;
    private CompositeSubscription mSubscription = new CompositeSubscription();


    public SearchCarBrandFragment() {

    }

    @SuppressLint("ValidFragment")
    public SearchCarBrandFragment(
            TreeMap<String, TreeMap<String, CarConditionItem>> mConditionTmap) {
        this.mConditionMap = mConditionTmap;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.searchcar_brand_fragment;
    }

    @Override
    protected void onInitView() {
        tvConfirm = (TextView) rootView.findViewById(R.id.confirm_tv);
        rvCarList = (IphoneTreeView) rootView.findViewById(R.id.car_list);
        hsvConditionContainer =
                (HorizontalScrollView) rootView
                        .findViewById(R.id.searchcar_select_brand_hsv);
        llConditionContainer =
                (LinearLayout) rootView.findViewById(R.id.searchcar_select_brand_ll);
        mIndexView = (IndexIndicatorView) rootView.findViewById(R.id.iiv_indexView);
        mHeadView =
                LayoutInflater.from(getActivity()).inflate(
                        R.layout.listitem_drawer_group_brand_condtion, null);
        // Header height is 40dp in pixels plus 2 pixels.
        rvCarList.setHeaderView(mHeadView,
                DeviceInfo.dip2Px(getActivity(), 40) + 2);// 刺头高度设置
        // The deep clone keeps edits to the working copy out of the committed map until confirm;
        // the result of deepClone is cast to a raw TreeMap before putAll.
        mSelectedMap.putAll((TreeMap) ConditionParamsTool.deepClone(mConditionMap));
        mAdapter = new SearchCarConditoinBrandAdapter(mListExpand, mSelectedMap);
        // 定义选择监听
        mAdapter.setOnGridItemClickListener(bean -> updateParamsUI(mSelectedMap));
        // 确认按钮监听
        tvConfirm.setOnClickListener(v -> {
            MobclickAgent.onEvent(getActivity(), "SeclectCar_Brand_Comfirm");
            ParamsMap myMap = new ParamsMap();
            myMap.type = 1;
            // putAll replaces each category present in the clone, but a category key that exists
            // only in mConditionMap is kept.
            mConditionMap.putAll((TreeMap) ConditionParamsTool.deepClone(mSelectedMap));
            myMap.setMap(mConditionMap);
            EventBus.getDefault().post(myMap);
        });

        getBrands();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels an unfinished brand request so onSuccess cannot reach a destroyed view.
        mSubscription.clear();
    }

    /**
     * Loads the brand index with no loading indicator; on success it appends the non-empty letter
     * groups to mListExpand, the list the adapter holds, and then attaches the adapter. On failure
     * it only logs, leaving the list empty with no retry.
     */
    private void getBrands() {
        mSubscription
                .add(SearchCarAPI
                        .getInstance()
                        .getBrands()
                        .compose(TransformUtils.defaultNetConfig())
                        .subscribe(
                                new ResponseSubscriber<Map<String, List<Brand>>>() {

                                    @Override
                                    public void onSuccess(
                                            Map<String, List<Brand>> brandIndexList) {
                                        for (Map.Entry<String, List<Brand>> entry : brandIndexList
                                                .entrySet()) {
                                            CarBrand carBrand = new CarBrand();
                                            carBrand.cap = entry.getKey();
                                            carBrand.list = entry.getValue();
                                            if (carBrand.list == null
                                                    || carBrand.list.size() == 0) {
                                                continue;// 没有车的都不显示这个字母
                                            }
                                            mListExpand.add(carBrand);
                                        }

                                        // The child click listener returns false, so child clicks
                                        // are not consumed here.
                                        rvCarList
                                                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                                                    @Override
                                                    public boolean onChildClick(
                                                            ExpandableListView parent,
                                                            View v,
                                                            int groupPosition,
                                                            int childPosition,
                                                            long id) {
                                                        return false;
                                                    }
                                                });
                                        rvCarList.setAdapter(mAdapter, mIndexView);
                                    }

                                    @Override
                                    public void onFailure(Throwable error) {
                                        Timber.d("=========fail:%s", error);
                                    }
                                }));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the fragment becomes visible. It resets the working copy from the
        // committed map, so edits made before leaving without confirm are lost, and then rebuilds
        // the chips. clear followed by putAll keeps the same map instance the adapter holds,
        // whereas assigning a new map would leave the adapter on the old one.
        if (!hidden) {
            mSelectedMap.clear();
            mSelectedMap.putAll((TreeMap) ConditionParamsTool.deepClone(mConditionMap));
            llConditionContainer.removeAllViews();
            hsvConditionContainer.setVisibility(View.GONE); // 进行一次复原
            updateParamsUI(mSelectedMap);// 更新UI
            mAdapter.notifyDataSetChanged();// 再更新Adapter的状态
        }
    }

    /**
     * Rebuilds the chip row from the "rootBrandId" category. A missing key is treated as an empty
     * category. The row is hidden when no chips remain.
     */
    private void updateParamsUI(TreeMap<String, TreeMap<String, CarConditionItem>> map) {
        llConditionContainer.removeAllViews();
        TreeMap<String, CarConditionItem> subMap = map.get("rootBrandId");
        if (subMap == null) {
            subMap = new TreeMap<>();
        }
        for (Map.Entry<String, CarConditionItem> subEntry : subMap.entrySet()) {
            hsvConditionContainer.setVisibility(View.VISIBLE);
            final CarConditionItem bean = subEntry.getValue();
            // 把各个选项变成一个个小条目
            View view =
                    LayoutInflater.from(getActivity()).inflate(
                            R.layout.searchcar_condition_result_item,
                            llConditionContainer, false);
            TextView txt = (TextView) view.findViewById(R.id.condition_item_tv);
            txt.setText(bean.name);
            // The chip's params copy the text view's layout params and add a 10-pixel right margin
            // as the gap between chips.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(txt.getLayoutParams());
            param.rightMargin = 10;
            SVGDrawableUtils
                    .setDrawableRight(txt, R.drawable.v_searchcar_condition_x);
            view.setTag(bean);

            llConditionContainer.addView(view, param);

            // Removing a chip deletes the item by name from its categoryType entry in the working
            // copy, refreshes the adapter and hides the row if it was the last chip. The committed
            // map is untouched until confirm.
            view.setOnClickListener(v -> {
                llConditionContainer.removeView(v);
                mSelectedMap.get(bean.categoryType).remove(bean.name);// 并将对应的选项删除

                mAdapter.notifyDataSetChanged();// 刷新一次列表
                if (llConditionContainer.getChildCount() > 0) {
                    hsvConditionContainer.setVisibility(View.VISIBLE);
                } else {
                    hsvConditionContainer.setVisibility(View.GONE);
                }
            });
        }
        // 使是否显示筛选栏得以控制
        if (llConditionContainer.getChildCount() > 0) {
            hsvConditionContainer.setVisibility(View.VISIBLE);
        } else {
            hsvConditionContainer.setVisibility(View.GONE);
        }
    }
}
