/*
 * Shows a car trim's information in a tabbed ViewPager, with a right-side filter drawer, a compare
 * button with a count badge, and a city selector whose label tracks the user's location.
 * addToCompare toggles a trim in the comparison database, then refreshes the badge and the
 * caller's adapter; onResume repeats that refresh. When no city name can be found, the activity
 * subscribes to EventBus and starts the app's location manager. A LocationInfo event, or a city
 * returned from CitySelectActivity, updates the label and makes the first page reload. onDestroy
 * unsubscribes and stops any location still running.
 */
package com.sohu.auto.sohuauto.modules.searchcar.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.BasePlace;
import com.sohu.auto.sohuauto.entities.City;
import com.sohu.auto.sohuauto.modules.searchcar.CurrentPageListener;
import com.sohu.auto.sohuauto.modules.searchcar.DrawerListener;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CarInfoPagerAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CarCompareDBDao;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarCompareTrimItem;
import com.sohu.auto.sohuauto.modules.searchcar.entities.LocationErrInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.LocationInfo;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.CarDetailDrawerFragment;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.CarInfoSummaryFragment;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.DrawerFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.LocateUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.ui.activities.CitySelectActivity;
import com.sohu.auto.sohuauto.utils.CityHelper;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class CarInfoActivity extends BaseActivitySearchCar implements View.OnClickListener , DrawerListener , CurrentPageListener{
    /**
     * Request code for CitySelectActivity, matched again in onActivityResult.
     */
    public static final int GET_CITY_REQUEST_CODE = 100;
    public static final String PARAM_MODEL_ID = "modelId";
    public static final String PARAM_TRIM_ID = "trimId";

    private TabLayout tabLayout;
    private ViewPager mViewPager;

    private CarDetailDrawerFragment mDrawerFragment;
    private DrawerLayout mDrawerLayout;

    private CarCompareDBDao mCarCompareDao;
    private LinearLayout mLocationLayout;
    private TextView mLocationTextView;

    private TextView mCompareTips;
    /**
     * Last adapter passed to addToCompare, kept so updateView can redraw its rows on later
     * resumes; null until the first toggle.
     */
    private BaseAdapter adapter;
    private int mConditionTag; // 筛选类型tag,主要用来区分不同tab下的不同筛选项目

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_car_info;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViewAfterSetContentView() {
        // initData must run first because updateCompareTip, called at the end of initPageViews,
        // reads mCarCompareDao.
        initData();
        initPageViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateView();
    }

    private void initData() {
        mCarCompareDao = CarCompareDBDao.getInstance(this);
    }

    private void initPageViews() {
        initToolbar();
        initViewPager();
        initDrawer();
        // Also reached from every onResume through updateView; this first call fills the badge and
        // city label as soon as the views exist.
        updateCompareTip();
    }

    private void initToolbar() {
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        TextView action = (TextView) findViewById(R.id.toolbar_action);
        ImageView back = (ImageView) findViewById(R.id.toolbar_back);
        mLocationTextView = (TextView) findViewById(R.id.toolbar_location);

        title.setText(getResources().getString(R.string.car_info_activity_toolbar_title));
        action.setText("对比");
        mCompareTips = (TextView) findViewById(R.id.toolbar_tips);
        back.setOnClickListener(this);
        mLocationLayout = (LinearLayout) findViewById(R.id.toolbar_location_layout);
        mLocationLayout.setOnClickListener(this);
        findViewById(R.id.toolbar_action_layout).setOnClickListener(this);
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager_car_info_activity);
        mViewPager.setAdapter(new CarInfoPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE){
                    // The location selector shows only while page 0 is settled. Page 0 is the
                    // summary page that reloads when the city changes; every other page hides the
                    // selector.
                    if (mViewPager.getCurrentItem() == 0){
                        if (mLocationLayout != null){
                            mLocationLayout.setVisibility(View.VISIBLE);
                        }
                    }else {
                        if (mLocationLayout != null){
                            mLocationLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tablayout_car_info_activity);
        //TabLayout和ViewPager相关联
        tabLayout.setupWithViewPager(mViewPager);
        //Tab固定不滚动
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabsFromPagerAdapter(mViewPager.getAdapter());
    }

    private void initDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout_car_info_activity);
        mDrawerFragment = new CarDetailDrawerFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container_drawer_fragment, mDrawerFragment)
                .commitAllowingStateLoss();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        });
    }

    public void addToCompare(CarCompareTrimItem compareTrimItem , BaseAdapter carInfoSummaryAdapter) {
        adapter = carInfoSummaryAdapter;
        // The trim id becomes a string key, so 1234 becomes "1234". A missing record is added and
        // an existing one is removed, so two calls with the same trim leave the database as it
        // was.
        if (mCarCompareDao.getTrimById("" + compareTrimItem.trimId) == null)
        {
            mCarCompareDao.addNewTrim(compareTrimItem);
        }
        else
        {
            mCarCompareDao.deleteTrimById("" + compareTrimItem.trimId);
        }
        // Refreshes the badge count and the stored adapter so the toggled trim's row can redraw.
        updateView();
    }

    private void updateView() {
        updateCompareTip();
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    private void updateCompareTip() {
        // Does nothing until initToolbar has assigned mCompareTips. A null or zero count hides the
        // badge; a count of 2 shows "2".
        if (mCompareTips != null){
            Integer count = mCarCompareDao.GetRecordCount();
            if (count != null && count != 0){
                mCompareTips.setVisibility(View.VISIBLE);
                mCompareTips.setText(count.toString());
            }else{
                mCompareTips.setVisibility(View.INVISIBLE);
            }
            // An empty city code passes null to the lookup; a non-empty code must be numeric, or
            // parseInt throws NumberFormatException.
            String cityCode = LocateUtils.getCityCode(getApplicationContext());
            BasePlace selectCity = CityHelper.getCityOrProvinceByCityCode(
                    StringUtils.isEmpty(cityCode) ? null : Integer.valueOf(Integer.parseInt(cityCode))
            );
            if (selectCity != null && !StringUtils.isEmpty(selectCity.getName())){
                mLocationTextView.setText(selectCity.getName());
            }else{
                // This runs on every resume, so the isRegistered check keeps the activity from
                // registering twice. Location starts only if none is already in progress, and the
                // label reads "未知" until an event arrives.
                if (!EventBus.getDefault().isRegistered(this)){
                    EventBus.getDefault().register(this);
                }
                if (!autoApp.locationManager.isLocating()){
                    autoApp.locationManager.startLocation(true);
                }
                mLocationTextView.setText("未知");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The returned city is used whenever the intent carries a "currentSelectedCity" extra;
            // the result code is not checked.
            case GET_CITY_REQUEST_CODE:
                if (mLocationTextView != null && data != null){
                    Parcelable city = data.getParcelableExtra("currentSelectedCity");
                    if (city != null) {
                        // Parceler unwraps the parcel back into a City. Page 0 is then cast to
                        // CarInfoSummaryFragment and told to reload for the new place.
                        City currentCity = Parcels.unwrap(city);
                        mLocationTextView.setText(currentCity.getName());
                        CarInfoSummaryFragment fragment = (CarInfoSummaryFragment) mViewPager.getAdapter().instantiateItem(mViewPager, 0);
                        fragment.updateWithNewPosition();
                    }
                }
                break;
            default:
                // Every other request code goes to the base handling.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    //*****************************   以下实现DrawerListener中的方法    ***********************/

    @Override
    public void onDrawerCall(int tag, String title, LinkedHashMap<String, List<String>> content, LinkedHashMap<String, List<Integer>> checkedMap, int selectColor, int unSelectColor) {
        // Both the fragment and the layout must exist. The tag is stored before opening so
        // onSelectComplete can return it with the result.
        if (mDrawerFragment != null && mDrawerLayout != null) {
            mConditionTag = tag;
            mDrawerFragment.updateWithNewData(title, content, checkedMap, selectColor, unSelectColor);
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void onSelectComplete(LinkedHashMap<String, List<Integer>> resultMap) {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
        // Fetches the visible page's fragment; only a DrawerFragment receives the result with the
        // stored tag.
        Fragment fragment = (Fragment) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
        if(fragment instanceof DrawerFragment) {
            ((DrawerFragment) fragment).onDrawerClosed(mConditionTag, resultMap);
        }
    }


    @Override
    public void onSelectCancel() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity, the action layout opens the comparison screen, and the
        // location layout opens city selection and expects a result under GET_CITY_REQUEST_CODE.
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_action_layout:
                Intent intent = new Intent(this, CompareActivity.class);
                startActivity(intent);
                break;
            case R.id.toolbar_location_layout:
                Intent selectCityintent = new Intent(this, CitySelectActivity.class);
                startActivityForResult(selectCityintent, GET_CITY_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setCurrentPage(int pos) {
        if(tabLayout != null && mViewPager != null && pos >= 0 && pos < tabLayout.getTabCount()) {
            TabLayout.Tab tab = tabLayout.getTabAt(pos);
            if(tab != null) {
                tab.select();
            }
        }
    }

    /**
     * Delivered on the main thread, so the label can be updated directly. Page 0 then reloads for
     * the located city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(LocationInfo cityInfo) {
        Log.d("test", "success:" + cityInfo.cityCode);
        mLocationTextView.setText(cityInfo.cityName);
        CarInfoSummaryFragment fragment = (CarInfoSummaryFragment) mViewPager.getAdapter().instantiateItem(mViewPager, 0);
        fragment.updateWithNewPosition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateErrorEvent(LocationErrInfo errInfo) {
        mLocationTextView.setText(getResources().getString(R.string.location_fail));
        Log.d("test", "get location fail");
        autoApp.locationManager.stopLocation();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration and any location request that updateCompareTip may have started.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (autoApp.locationManager.isLocating()){
            autoApp.locationManager.stopLocation();
        }
    }
}
