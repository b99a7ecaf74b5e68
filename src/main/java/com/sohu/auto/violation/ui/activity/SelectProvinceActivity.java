/*
 * Lets the user pick a province from a two-group expandable list, a one-entry located group
 * followed by the full province list, and returns the choice as the activity result. initViews
 * sets up the header, registers with EventBus and builds a one-shot location client, then loads
 * provinces asynchronously. When the list arrives, the stored location from preferences fills the
 * located entry, the list is shown and location starts. The location success or error event,
 * delivered on the main thread, rewrites the located entry, rebuilds both groups and stops the
 * client. onDestroy unregisters from EventBus.
 */
package com.sohu.auto.violation.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.PrefsUtils;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.sohu.auto.location.LocateErrorEvent;
import com.sohu.auto.location.LocateEvent;
import com.sohu.auto.location.LocationClient;
import com.sohu.auto.violation.R;
import com.sohu.auto.violation.entity.ProvinceModel;
import com.sohu.auto.violation.entity.ProvinceSelectionModel;

import com.sohu.auto.violation.loader.ProvinceLoader;

import com.sohu.auto.violation.ui.adapter.ProvinceAdapter;

import com.sohu.auto.violation.loader.ProvinceSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/violation/selectProvince")
public class SelectProvinceActivity extends BaseActivity {
    private IphoneTreeView provinceListView;
    private ProvinceAdapter adapter;
    private ProvinceLoader provinceLoader;
    private List<ProvinceModel> provinces;
    private LocationClient locationClient;
    private String locatedCode;
    private String locatedName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_province;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void initViews() {
        provinceListView = (IphoneTreeView) findViewById(R.id.elv_provinces);
        // 设置header
        TextView header = (TextView) LayoutInflater.from(SelectProvinceActivity.this).inflate(R.layout.select_province_group_item, provinceListView, false);
        provinceListView.setHeaderView(header, 0.0F);

        // initData must run first: the load callback uses both locationClient and adapter, which
        // it creates.
        initData();
        loadProvinces();
        setChildClickListener();
    }

    private void initData() {
        // EventBus
        EventBus.getDefault().register(this);

        // 获取定位地址
        locationClient = new LocationClient.Builder(getApplicationContext()).build();
        locationClient.setOnce(true);
        // 没有定位到地点前，传空的ProvinceAdapter，有省份数据后再填充
        adapter = new ProvinceAdapter();
    }

    @Override
    protected void onDestroy() {
        // 解除绑定
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after every finish, including the one after a province is picked, so each way of
        // closing uses the same exit animation.
        overridePendingTransition(0, R.anim.activity_bottom_out_anim);
    }

    private void loadProvinces() {
        provinceLoader = new ProvinceLoader(this);
        // Only onNext acts on the loaded list; onError and onCompleted are empty, so a failed load
        // shows no list and never starts location.
        provinceLoader.load().subscribe(new ProvinceSubscriber() {
            @Override
            public void onNext(Object o) {
                onProvincesLoaded((List) o);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            // The stored code and name are read before showProvinces so the located group shows
            // the last known location at once. Location starts only after provinces is set,
            // because the success handler scans that list.
            public void onProvincesLoaded(List<ProvinceModel> models) {
                provinces = models;
                locatedCode = PrefsUtils.getLocatedCode(SelectProvinceActivity.this);
                locatedName = PrefsUtils.getLocatedName(SelectProvinceActivity.this);
                showProvinces(provinces);
                locationClient.start();
            }
        });
    }

    private void setChildClickListener() {
        provinceListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // An empty adapter has no child to read, so the click does nothing; returning false
            // leaves the click unconsumed in either case.
            if (adapter != null && adapter.getGroupCount() > 0) {
                ProvinceModel p = (ProvinceModel) adapter.getChild(groupPosition, childPosition);
                Intent intent = new Intent();
                // The caller reads the choice back under these two keys; a tap on the located
                // entry returns whatever code and name it currently holds.
                intent.putExtra("province_code", p.code);
                intent.putExtra("province_name", p.name);
                setResult(RESULT_OK, intent);
                finish();
            }
            return false;
        });
    }

    /**
     * Rebuilds both groups from scratch on each call and sets the adapter again, so each location
     * event refreshes the whole list. The all-provinces group holds the same list instance that
     * was passed in.
     */
    private void showProvinces(List<ProvinceModel> provinces) {
        ProvinceModel locatedProvince = new ProvinceModel();
        locatedProvince.name = locatedName;
        locatedProvince.code = locatedCode;

        ProvinceSelectionModel locatedProvinceSelection = new ProvinceSelectionModel();
        locatedProvinceSelection.groupName = getString(R.string.located_province);
        locatedProvinceSelection.provinces = new ArrayList<>();
        locatedProvinceSelection.provinces.add(locatedProvince);
        
        ProvinceSelectionModel allProvinceSelection = new ProvinceSelectionModel();
        allProvinceSelection.groupName = getString(R.string.all_province);
        allProvinceSelection.provinces = provinces;

        List<ProvinceSelectionModel> all = new ArrayList<>();
        all.add(locatedProvinceSelection);
        all.add(allProvinceSelection);

        adapter.setData(all);
        provinceListView.setAdapter(adapter);
    }

    /**
     * Linear scan by exact name, and the first match wins. If no province matches, locatedCode
     * keeps its earlier value, such as the one read from preferences.
     */
    private void matchLocatedProvinceCode() {
        for (ProvinceModel province : provinces) {
            if (province.name.equals(locatedName)) {
                locatedCode = province.code;
                break;
            }
        }
    }

    /**
     * 定位成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateSuccess(LocateEvent e) {
        // The name comes from the event, and the code is then looked up from the loaded provinces
        // before the list is redrawn.
        locatedName = e.getName();
        matchLocatedProvinceCode();
        showProvinces(provinces);
        locationClient.stop();
    }

    /**
     * 定位失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateError(LocateErrorEvent e) {
        // On failure the located entry gets code "-1" and a failure label, and a tap on it still
        // returns these values.
        locatedCode = "-1";
        locatedName = "定位失败";
        showProvinces(provinces);
        locationClient.stop();
    }
}
