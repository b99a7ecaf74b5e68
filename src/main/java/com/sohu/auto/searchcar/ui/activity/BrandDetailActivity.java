/*
 * Shows one car brand's page. The brand id and name arrive through the router, and the brand
 * detail is requested on an IO thread and rendered on the main thread. A non-null response fills
 * the top-selling car slots, adds one tab per category and loads the category named 全部 into the
 * list adapter. The category list is kept in a field so the tab listener can swap the adapter's
 * data later. initViews must inject the routed fields before it sets the title and sends the
 * request, because both read them.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.ApiCallback;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.ImageLoader;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.grand.AllCarModel;
import com.sohu.auto.searchcar.entity.grand.BrandDetailModel;
import com.sohu.auto.searchcar.entity.grand.SellingCarModel;
import com.umeng.analytics.MobclickAgent;

import com.sohu.auto.base.utils.DensityUtil;

import com.sohu.auto.searchcar.ui.adapter.CarModelAdapter;

import com.sohu.auto.searchcar.repository.ModelDataRepository;

import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.schedulers.Schedulers;

@Route(path = "/searchCar/brandDetail")
public class BrandDetailActivity extends BaseActivity {

    /**
     * Set from the carBrandId extra during initViews and 0 when that extra is absent; that value
     * is still sent as the request's brand id.
     */
    @Autowired(name = "carBrandId")
    public int brandId;

    @Autowired(name = "carBrandName")
    public String brandName;

    // actionBar
    private SHAutoActionbar actionBar;

    // top selling cars' layout
    private LinearLayout sellingCarsLayout;

    // tabs
    private TabLayout tabLayout;

    // all cars
    private RecyclerView carModelsView;

    // all car data under tabs
    private List<AllCarModel> allCars;

    // adapter
    private CarModelAdapter carModelAdapter;

    // 埋点参数
    private HashMap<String, String> eventParams;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_car_model;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void initViews() {
        // Must run first: the title and the brand request below read brandId and brandName, which
        // keep their defaults until injection.
        AutoRouter.getInstance().inject(this);

        // The same map instance is passed to the adapter and is also cleared and refilled by the
        // selling-car click handler.
        eventParams = new HashMap<>();

        actionBar = (SHAutoActionbar) findViewById(R.id.action_bar);
        sellingCarsLayout = (LinearLayout) findViewById(R.id.ll_selling_car_models);
        tabLayout = (TabLayout) findViewById(R.id.hsv_choose_car_tabs);
        carModelsView = (RecyclerView) findViewById(R.id.rv_car_models);

        carModelsView.setLayoutManager(new LinearLayoutManager(this));
        carModelAdapter = new CarModelAdapter(eventParams);
        carModelsView.setAdapter(carModelAdapter);

        actionBar.setTitle(brandName);
        loadBrandDetail();
    }

    private void loadBrandDetail() {
        // Failures are ignored, which leaves only the title on screen; bindToLifecycle ties the
        // subscription to the activity's lifecycle.
        ModelDataRepository.getInstance().getBrandDetail(brandId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new ApiCallback<BrandDetailModel>() {
                    @Override
                    public void onSuccess(BrandDetailModel model) {
                        if (model != null) {
                            fillSellingCars(model.sellingCars);
                            addCategoryTabs(model.allCars);
                            showAllCategoryInfo(model.allCars);
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                    }
                });
    }

    /**
     * Adds one tab per category, labelled with the category text; the selection listener later
     * matches tabs back to categories by that same text.
     */
    private void addCategoryTabs(List<AllCarModel> allCars) {
        if (allCars != null && !allCars.isEmpty()) {
            for (AllCarModel model : allCars) {
                tabLayout.addTab(tabLayout.newTab().setText(model.category));
                tabLayout.addOnTabSelectedListener(new CategoryTabListener());
            }
        }
    }

    private void fillSellingCars(List<SellingCarModel> sellingCars) {
        // fewer than 3 selling cars: hide the block and enlarge the tabs
        if (sellingCars == null || sellingCars.isEmpty() || sellingCars.size() < 3) {
            sellingCarsLayout.setVisibility(View.GONE);
            tabLayout.setMinimumHeight(DensityUtil.dp2px(this, 200));
            return;
        }

        // Walks the layout's child slots rather than the list, so every slot i reads
        // sellingCars.get(i); the list needs at least as many entries as there are slots. For
        // example, three slots and five cars fill slots 0 to 2 and ignore the rest.
        for (int i = 0; i < sellingCarsLayout.getChildCount(); i++) {
            SellingCarModel model = sellingCars.get(i);
            if (model == null) {
                continue;
            }

            LinearLayout sellingCarLayout = (LinearLayout) sellingCarsLayout.getChildAt(i);
            ImageView logoView = (ImageView) sellingCarLayout.getChildAt(0);
            TextView nameView = (TextView) sellingCarLayout.getChildAt(1);
            TextView priceView = (TextView) sellingCarLayout.getChildAt(2);

            ImageLoader.loadImage(this, model.logoUrl, logoView);
            nameView.setText(model.name);
            // A non-positive minimum or maximum shows 暂无数据; otherwise the two values are joined,
            // so 8.5 and 12.3 give 8.5~12.3万.
            if (model.minPrice.doubleValue() <= 0 || model.maxPrice.doubleValue() <= 0) {
                priceView.setText("暂无数据");
            } else {
                priceView.setText(model.minPrice + "~" + model.maxPrice + "万");
            }

            // The lambda captures this slot's model, so each click logs Car_list with Type=Top and
            // then opens the summary page for its own car, passing the id as a string and source
            // 20311.
            sellingCarLayout.setOnClickListener((view) -> {
                eventParams.clear();
                eventParams.put("Type", "Top");
                MobclickAgent.onEvent(this, "Car_list", eventParams);

                AutoRouter.getInstance().build("/searchCar/modelSummary").withString("modelId", "" + model.id)
                        .withString("model_summary_source", String.valueOf(20311)).navigation();
            });
        }
    }

    /**
     * Stores the list even when it is null, so the tab listener sees the latest data. Only the
     * first category named 全部 is shown at first; if there is none, the adapter keeps its data.
     */
    private void showAllCategoryInfo(List<AllCarModel> allCars) {
        this.allCars = allCars;
        if (allCars == null) {
            return;
        }
        for (AllCarModel model : allCars) {
            if ("全部".equals(model.category)) {
                carModelAdapter.setData(model.infoList);
                break;
            }
        }
    }

    private class CategoryTabListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (allCars != null && !allCars.isEmpty()) {
                carModelsView.removeAllViews();
                for (AllCarModel model : allCars) {
                    // Only the first category whose name equals the tab label is shown; nothing
                    // happens while allCars is null or empty.
                    if (tab.getText().equals(model.category)) {
                        carModelAdapter.setData(model.infoList);
                        break;
                    }
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
