/*
 * Shows fuel prices for the saved province and lets the user switch province. initViews loads
 * prices for the province code stored in PrefsUtils. Tapping the action bar's right area shows a
 * permission guide dialog until its flag is set, and after that requests location permission
 * directly; granting the permission opens the province selector. The selector's result is saved
 * back to preferences and triggers a reload. loadOilPrice fetches on the io scheduler, delivers on
 * the main thread and hands four prices to PriceAdapter.
 */
package com.sohu.auto.violation.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.net.ApiCallback;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.PrefsUtils;
import com.sohu.auto.base.utils.permission.PermissionRequest;
import com.sohu.auto.base.widget.CommonItemDecoration;
import com.sohu.auto.violation.R;
import com.sohu.auto.violation.entity.OilPriceModel;

import com.sohu.auto.violation.ui.dialog.PermissionHelper;

import com.sohu.auto.violation.ui.adapter.PriceAdapter;

import rx.android.schedulers.AndroidSchedulers;

import com.sohu.auto.violation.net.ApiClient;

import java.util.ArrayList;

import rx.schedulers.Schedulers;

/**
 * Info : 油价
 */
@Route(path = "/violation/OilPriceActivity")
public class OilPriceActivity extends BaseActivity implements PermissionHelper.PermissionCallback {
    private RecyclerView priceList;
    private RelativeLayout actionBar;
    private TextView rightText;
    private ImageView backButton;
    private LinearLayout rightContainer;
    private PriceAdapter priceAdapter;
    private PermissionHelper permissionHelper;

    /**
     * Request code that ties the province selector launch to the matching branch in
     * onActivityResult.
     */
    private final int provinceRequestCode = 7;
    private final String[] permissions = new String[]
            {Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_price;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void initViews() {
        priceList = (RecyclerView) findViewById(R.id.rv_oil_price_list);
        priceList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        priceAdapter = new PriceAdapter();
        priceList.setAdapter(priceAdapter);
        priceList.addItemDecoration(new CommonItemDecoration(3, getResources().getColor(R.color.C_f5f6fa)));

        actionBar = (RelativeLayout) findViewById(R.id.ll_action_bar);
        rightText = actionBar.findViewById(R.id.tv_action_bar_right);
        backButton = actionBar.findViewById(R.id.iv_action_bar_back);
        rightContainer = actionBar.findViewById(R.id.ll_action_bar_right);
        // Created once and reused; the isAdded check in the click handler keeps the same dialog
        // fragment from being shown twice on quick repeated taps.
        permissionHelper = PermissionHelper.newInstance(PermissionHelper.PermissionRequestType.Type_REQUEST_LOCATION, this);

        rightText.setText(PrefsUtils.getProvinceName(this));
        backButton.setOnClickListener(v -> finish());
        rightContainer.setOnClickListener(v -> {
            // 系统权限
            boolean guideShown = PrefsUtils.isLocationGuideShown(this);
            // The guide flag is set in both denial callbacks, so after the dialog has been
            // dismissed once, later taps go straight to the system permission request.
            if (guideShown) {
                requestLocationPermission();
            } else if (!permissionHelper.isAdded()) {
                // 进一步给予引导弹框
                permissionHelper.show(getSupportFragmentManager(), "permission");
            }
        });

        // The first load uses the stored province code; a selector result later replaces it.
        loadOilPrice(PrefsUtils.getProvinceCode(this));
    }

    private void loadOilPrice(String cityCode) {
        // bindToLifecycle unsubscribes when the activity's lifecycle ends, so the callback does
        // not touch the adapter after the screen is gone.
        ApiClient.getInstance().getOilPrice(cityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ApiCallback<OilPriceModel>() {
                    @Override
                    public void onSuccess(OilPriceModel object) {
                        // The list order is fixed at 92, 95, 98, then diesel, and the adapter
                        // receives the rows in that order. Null prices from the response are added
                        // as they are.
                        ArrayList<String> oilPrices = new ArrayList<>();
                        oilPrices.add(object.oil92);
                        oilPrices.add(object.oil95);
                        oilPrices.add(object.oil98);
                        oilPrices.add(object.diesel0);
                        priceAdapter.setData(oilPrices);
                    }

                    // Failures are ignored, so the list keeps whatever it showed before.
                    @Override
                    public void onFailure(NetError error) {

                    }
                });
    }

    /**
     * 省份选择
     */
    private void openProvinceSelector() {
        // The chosen province comes back through onActivityResult under provinceRequestCode.
        AutoRouter.getInstance().build("/violation/selectProvince").navigation(this, provinceRequestCode);
    }

    /**
     * 申请权限
     */
    private void requestLocationPermission() {
        // The selector opens only from onGranted; if the permission is refused, nothing in this
        // method opens it.
        PermissionRequest
                .create()
                .with(this)
                .permissions(permissions)
                .onGranted(this::openProvinceSelector)
                .request();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, for example when the selector closes without a choice, leaves the province
        // unchanged; resultCode is not consulted.
        if (data != null) {
            switch (requestCode) {
                case provinceRequestCode:
                    String provinceName = data.getStringExtra("province_name");
                    String provinceCode = data.getStringExtra("province_code");
                    rightText.setText(provinceName);
                    // Saving the code and name before reloading means the next launch starts with
                    // this province.
                    PrefsUtils.saveProvinceCode(this, provinceCode);
                    PrefsUtils.saveProvinceName(this, provinceName);
                    loadOilPrice(provinceCode);
                    break;
            }
        }
    }

    @Override
    public void onPermissionDenied() {
        // Marks the guide as shown so the next tap skips the dialog, then goes straight on to the
        // system request.
        PrefsUtils.setLocationGuideShown(this, true);
        requestLocationPermission();
    }

    @Override
    public void onPermissionPermanentlyDenied() {
        // Handled the same way as a plain denial: set the flag and ask the system again.
        PrefsUtils.setLocationGuideShown(this, true);
        requestLocationPermission();
    }
}
