/*
 * Shows car brands grouped under index letters in a tree list with a side index, plus a grid of
 * hot brands, and opens the model chooser for a tapped brand. onInitView builds the views and
 * adapter, then initData either shows a no-network tip or calls getBrands. A successful response
 * goes to initBrandList, which fills mListExpand, the list the adapter was built on, and only then
 * attaches click handlers and the adapter to the tree. The request's subscription is kept in
 * mSubscription and cleared in onDestroyView.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.base.widget.BaseTipsView;
import com.sohu.auto.base.widget.iphonetreeview.IndexIndicatorView;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.Brand;
import com.sohu.auto.searchcar.entity.CarBrand;
import com.sohu.auto.searchcar.net.SearchCarAPI;
import com.sohu.auto.searchcar.ui.adapter.SearchByBrandAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class SearchByBrandFragment extends BaseFragmentSearchCar {
    /**
     * Holds only non-empty letter groups; the adapter receives this same list instance, so it has
     * to be filled in place, because assigning a new list here would leave the adapter on the old
     * one.
     */
    private List<CarBrand> mListExpand; //车型数据
    private BaseTipsView btvTips;
    private SearchByBrandAdapter mAdapter;
    private IndexIndicatorView mIndexView;
    private IphoneTreeView itvBrands;
    private View headView;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * Brand ids for the hot grid in grid order: a grid click at position p opens mHotCarID[p], so
     * position 0 opens 191, and a position past the end throws ArrayIndexOutOfBoundsException.
     */
    private int[] mHotCarID =
            new int[] {191, 197, 145, 201, 199, 214, 205, 184, 215, 170};

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_by_brand;
    }


    @Override
    protected void onInitView()
    {
        mListExpand = new ArrayList<>();
        itvBrands = (IphoneTreeView) findViewById(R.id.itv_listView);
        mIndexView = (IndexIndicatorView) findViewById(R.id.iiv_indexView);

        headView =
                LayoutInflater.from(getActivity()).inflate(
                        R.layout.listitem_drawer_group, null);
        // Pinned header height is 40dp converted to pixels, plus 2 pixels.
        itvBrands.setHeaderView(headView,
                DeviceInfo.dip2px(getActivity(), 40.0F) + 2);// 刺头高度设置


        mAdapter = new SearchByBrandAdapter(mListExpand, mHotCarID);
        btvTips =
                (BaseTipsView) findViewById(R.id.btv_search_by_brand_fragment_error_view);
        // Tapping the tip view reruns the whole check-then-load sequence, which makes it the retry
        // path after a failure or while offline.
        btvTips.setOnClickListener(v -> initData());
        initData();// 数据加载
    }

    /**
     * Checks connectivity before requesting; when offline only the tip is shown, no request is
     * made and the loading indicator never starts.
     */
    private void initData() {
        if (!DeviceInfo.isNetworkAvailable(mActivity)) {
            // 判断是否有网络
            btvTips.setVisibility(View.VISIBLE);
            btvTips.setTips(getResources().getString(
                    R.string.tips_view_net_no_connection));
        } else {
            getBrands();
        }
    }

    private void getBrands() {
        startLoading();
        btvTips.setVisibility(View.GONE);
        // Both callbacks stop the loading indicator started above; failure shows the network-error
        // tip, which can be tapped to retry.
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
                                        btvTips.setVisibility(View.GONE);
                                        stopLoading();
                                        initBrandList(brandIndexList);
                                    }

                                    @Override
                                    public void onFailure(Throwable error) {
                                        btvTips.setVisibility(View.VISIBLE);
                                        stopLoading();
                                        btvTips.setTips(getResources()
                                                .getString(
                                                        R.string.tips_view_net_error));
                                    }
                                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear unsubscribes any pending request so its callbacks do not touch views that are
        // gone, while the composite stays usable if the view is created again.
        mSubscription.clear();
    }

    /**
     * Turns each letter-to-brands entry into a CarBrand group, skipping letters whose list is null
     * or empty, then wires the listeners; the rows appear only once setAdapter runs at the end.
     */
    private void initBrandList(Map<String, List<Brand>> brandIndexList) {
        for (Map.Entry<String, List<Brand>> entry : brandIndexList.entrySet()) {
            CarBrand carBrand = new CarBrand();
            carBrand.cap = entry.getKey();
            carBrand.list = entry.getValue();
            if (carBrand.list == null || carBrand.list.size() == 0) {
            } else {
                mListExpand.add(carBrand);
            }

        }

        // 设置车型点击事件
        itvBrands.setOnChildClickListener((parent, v, groupPosition,
                                           childPosition, id) -> {
            // Clicks in group 0 open nothing; for other groups the brand is read from mListExpand
            // at groupPosition minus three, so group 5 reads element 2. Returning false leaves the
            // click unconsumed.
            if (groupPosition != 0) {
                RouterManager
                        .getInstance()
                        .createUri("/searchCar/modelOrTrimChoose")
                        .addParams(
                                "carBrandId",
                                mListExpand.get(groupPosition - 3).list
                                        .get(childPosition).id + "")
                        .addParams("type", "0").buildByUri();
            }
            return false;
        });

        // Hot-grid clicks log an analytics event and route with the id at the same index in
        // mHotCarID, using type 0 as the tree clicks do.
        mAdapter.setOnGridItemClickListener((v, position) -> {
            int carId = mHotCarID[position];
            MobclickAgent.onEvent(getContext().getApplicationContext(),
                    "Auto_DB_HotBrand");
            RouterManager.getInstance().createUri("/searchCar/modelOrTrimChoose")
                    .addParams("carBrandId", carId + "")
                    .addParams("type", "0").buildByUri();
        });

        itvBrands.setAdapter(mAdapter, mIndexView);
    }

    @Override
    public void onDestroy() {
        // The null check covers the fragment being destroyed before onInitView assigned the tree
        // view.
        if (itvBrands != null)
            itvBrands.removeDialogText();
        super.onDestroy();
    }
}
