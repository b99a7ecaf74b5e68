/*
 * Shows the extra search-car conditions as a list and keeps a live count of matching cars. The map
 * passed to the constructor holds the committed conditions. mSelectedMap is a deep copy that the
 * adapter edits, and each selection re-queries the count through the presenter. Tapping the result
 * bar deep-copies those edits back into the committed map and posts it on EventBus. The condition
 * rows are parsed from a bundled JSON asset on a background task, and a self-reposting runnable
 * spins the loading icon until setCount arrives.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.contract.SearchCarConditionResultContract;
import com.sohu.auto.searchcar.entity.CarConditionBean;
import com.sohu.auto.searchcar.entity.CarConditionItem;
import com.sohu.auto.searchcar.entity.CarInfo;
import com.sohu.auto.searchcar.entity.ConditionParamsTool;
import com.sohu.auto.searchcar.entity.ParamsMap;
import com.sohu.auto.searchcar.entity.SearchCarConditionParams;
import com.sohu.auto.searchcar.presenter.SearchCarConditionResultPresenter;
import com.sohu.auto.searchcar.ui.adapter.ConditionMoreAdapter;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class SearchCarMoreFragment extends BaseFragment implements SearchCarConditionResultContract.IView {
    /**
     * Rows parsed from the asset. The list starts empty and is filled by readBrandDataSuccess; the
     * adapter holds the same list, so a notify is enough to show new rows.
     */
    private List<CarConditionBean> mListExpand = new ArrayList<>();
    /**
     * Working copy of the selections, keyed by group and then by item, which the adapter changes
     * directly. It is a deep copy, so taps that are never confirmed leave mConditionMap's inner
     * maps untouched.
     */
    private TreeMap<String, TreeMap<String, CarConditionItem>> mSelectedMap = new TreeMap<>();

    private RecyclerView rvConditionList;
    private TextView tvCarCount;
    private ImageView ivLoading;
    private ConditionMoreAdapter mAdapter;
    private SearchCarConditionResultContract.IPresenter mIPresenter;
    /**
     * Committed conditions. The constructor stores the caller's map itself rather than a copy, so
     * a confirm writes into that same map.
     */
    private TreeMap<String, TreeMap<String, CarConditionItem>> mConditionMap = new TreeMap<>();
    private RelativeLayout rlResult;
    /**
     * Set by a selection and cleared by setCount; MyRunnable reads it to decide whether to keep
     * spinning.
     */
    private boolean isLoading;
    private MyRunnable mLoadingRunnable;

    public SearchCarMoreFragment(TreeMap<String, TreeMap<String, CarConditionItem>> condition) {
        mConditionMap = condition;
    }

    /**
     * Leaves mConditionMap as the empty map from its initializer, so a fragment built this way
     * starts with no conditions.
     */
    public SearchCarMoreFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.searchcar_more_fragment;
    }

    @Override
    protected void onInitView() {
        rvConditionList = (RecyclerView) rootView.findViewById(R.id.car_list);
        rlResult = (RelativeLayout) rootView.findViewById(R.id.rl_result);
        tvCarCount = (TextView) rootView.findViewById(R.id.tv_condition_search_car_count);
        ivLoading = (ImageView) rootView.findViewById(R.id.iv_loading);

        // Seeds the working copy before the adapter is built, so the first bind already shows the
        // committed picks.
        mSelectedMap.putAll((TreeMap<String, TreeMap<String, CarConditionItem>>) ConditionParamsTool.deepClone(mConditionMap));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvConditionList.setLayoutManager(layoutManager);

        mAdapter = new ConditionMoreAdapter(getActivity(), mListExpand, mSelectedMap);
        rvConditionList.setAdapter(mAdapter);
        rlResult.setOnClickListener(view -> {
            MobclickAgent.onEvent(getActivity(), "SeclectCar_More_Comfirm");
            ParamsMap myMap = new ParamsMap();
            myMap.type = 2;

            // putAll replaces the whole inner map of each group key found in the working copy;
            // groups present only in mConditionMap are kept as they were.
            mConditionMap.putAll((TreeMap<String, TreeMap<String, CarConditionItem>>) ConditionParamsTool.deepClone(mSelectedMap));
            myMap.setMap(mConditionMap);
            EventBus.getDefault().post(myMap);
        });
        mAdapter.setOnItemSelected(() -> {
            isLoading = true;
            tvCarCount.setVisibility(View.INVISIBLE);
            ivLoading.setVisibility(View.VISIBLE);
            // Cancels any pending spinner tick before posting a new one, so quick repeated taps
            // keep a single chain instead of several that would rotate the icon faster.
            ivLoading.removeCallbacks(mLoadingRunnable);
            mLoadingRunnable = new MyRunnable(this);
            ivLoading.postDelayed(mLoadingRunnable, 100);
            // The count is queried from the working copy, so it reflects picks that are not yet
            // confirmed.
            SearchCarConditionParams params1 = ConditionParamsTool.map2Params(mSelectedMap);
            mIPresenter.setParams(params1);
            mAdapter.notifyDataSetChanged();
            mIPresenter.getCarCount();
        });

        SearchCarConditionParams params = ConditionParamsTool.map2Params(mConditionMap);
        // The presenter is created here, before any tap can reach the selection listener above,
        // which relies on mIPresenter being set.
        mIPresenter = new SearchCarConditionResultPresenter(this, params);
        mAdapter.notifyDataSetChanged();
        mIPresenter.getCarCount();
        // Parsing runs off the main thread, and the task holds the fragment only weakly.
        new ReadBrandDataAsyncTask(this).execute();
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
        // Ends the loading state; the next spinner tick sees isLoading false, resets the rotation
        // and hides the icon.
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

    public void readBrandDataSuccess(List<CarConditionBean> result) {
        mListExpand.addAll(result);
        mAdapter.notifyDataSetChanged();
    }

    private static class ReadBrandDataAsyncTask extends AsyncTask<Void, Void, List<CarConditionBean>> {
        WeakReference<SearchCarMoreFragment> mFragment;

        ReadBrandDataAsyncTask(SearchCarMoreFragment f) {
            mFragment = new WeakReference<>(f);
        }


        @Override
        protected List<CarConditionBean> doInBackground(Void... params) {
            List<CarConditionBean> result = new ArrayList<>();
            // Gives back an empty list when the fragment is gone or detached. onPostExecute then
            // drops it because its size is 0.
            if (mFragment == null || mFragment.get() == null || mFragment.get().getActivity() == null) {
                return result;
            }
            String carBrandString = StringUtils.getFromAssets(mFragment.get().getResources(), "CarMoreCondition.json");
            if (!StringUtils.isEmpty(carBrandString)) {
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds CarConditionBean
                // objects instead of plain maps.
                result = gson.fromJson(carBrandString, new TypeToken<List<CarConditionBean>>() {
                }.getType());
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<CarConditionBean> result) {
            if (mFragment == null || mFragment.get() == null || mFragment.get().getActivity() == null || result.size() <= 0)
                return;
            mFragment.get().readBrandDataSuccess(result);
        }
    }

    /**
     * Spinner tick. While loading, it adds 45 degrees and reposts itself every 100 ms; for
     * example, 315 becomes (315+45)%360 = 0. Once loading ends it resets the rotation, hides the
     * icon and shows the count. The weak reference lets the fragment be collected while a tick is
     * still pending.
     */
    private static class MyRunnable implements Runnable {
        private WeakReference<SearchCarMoreFragment> weakReference;

        public MyRunnable(SearchCarMoreFragment instance) {
            weakReference = new WeakReference<>(instance);
        }

        public void run() {
            SearchCarMoreFragment instance = weakReference.get();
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
        // When the fragment is shown again, unconfirmed picks are dropped by recopying the
        // committed map, and the count is refreshed for it.
        if (!hidden) {
            mSelectedMap.clear();
            mSelectedMap.putAll((TreeMap<String, TreeMap<String, CarConditionItem>>) ConditionParamsTool.deepClone(mConditionMap));
            SearchCarConditionParams params = ConditionParamsTool.map2Params(mConditionMap);
            mIPresenter.setParams(params);
            mAdapter.notifyDataSetChanged();
            mIPresenter.getCarCount();
        }
    }
}
