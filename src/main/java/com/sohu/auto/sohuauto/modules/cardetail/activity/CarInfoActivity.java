/*
 * Hosts the car trim screen: fixed tabs over a ViewPager from CarInfoPagerAdapter, a toolbar with
 * back, city and compare controls, and a right-hand filter drawer. Page fragments open the drawer
 * through onDrawerCall, and onSelectComplete returns the result and tag to the current page.
 * addToCompare toggles a trim in CarCompareDBDao, then refreshes both the compare badge and the
 * summary list adapter passed in. The city control shows only on page 0. A city chosen in LctCity
 * updates its text and makes page 0 reload.
 */
package com.sohu.auto.sohuauto.modules.cardetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.dal.database.CarCompareDBDao;
import com.sohu.auto.sohuauto.modules.account.activity.LctCity;
import com.sohu.auto.sohuauto.modules.cardetail.CarDetailDrawerFragment;
import com.sohu.auto.sohuauto.modules.cardetail.CarInfoSummaryFragment;
import com.sohu.auto.sohuauto.modules.searchcar.CurrentPageListener;
import com.sohu.auto.sohuauto.modules.cardetail.DrawerFragment;
import com.sohu.auto.sohuauto.modules.searchcar.DrawerListener;
import com.sohu.auto.sohuauto.modules.cardetail.adapter.CarInfoPagerAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarCompareTrimItem;
import com.sohu.auto.sohuauto.utils.LocateUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 车款页
 *
 */
public class CarInfoActivity extends BaseActivity implements View.OnClickListener, DrawerListener, CurrentPageListener {

    public static final String PARAM_MODEL_ID = "modelId";
    public static final String PARAM_TRIM_ID = "trimId";

    private ViewPager mViewPager;
    private TabLayout tabLayout;
    private TextView mLocationTextView;
    private CarCompareDBDao mCarCompareDao;

    private DrawerLayout mDrawerLayout;
    /**
     * Shared drawer content, refilled by onDrawerCall for whichever page asks.
     */
    private CarDetailDrawerFragment mDrawerFragment;
    private TextView mCompareTips;

    /**
     * Holds the last adapter passed to addToCompare and is null until then. updateView notifies
     * it, so the summary list redraws its compare state, including on onResume.
     */
    private android.support.v7.widget.RecyclerView.Adapter adapter;//车款摘要页

    /**
     * Tag from the most recent onDrawerCall, handed back to the page in onSelectComplete.
     */
    private int mConditionTag;
    private LinearLayout mLocationLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        // initData runs first because updateCompareTip, called at the end of initViews, reads the
        // DAO set up there.
        initData();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the compare count and the city name whenever the screen comes back to the
        // front, so changes made on other screens show up.
        updateView();
    }

    private void initData() {
        mCarCompareDao = CarCompareDBDao.getInstance(this);
    }

    private void initViews() {
        initToolbar();
        initViewPager();
        initDrawer();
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
                // Visibility is decided only after scrolling settles: page 0 shows the city
                // control and every other page hides it.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mViewPager.getCurrentItem() == 0) {
                        if (mLocationLayout != null)
                            mLocationLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (mLocationLayout != null)
                            mLocationLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tablayout_car_info_activity);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabsFromPagerAdapter(mViewPager.getAdapter());
    }

    private void initDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout_car_info_activity);
        mDrawerFragment = new CarDetailDrawerFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container_drawer_fragment, mDrawerFragment)
                .commit();
        // The drawer is locked closed so it can't be swiped open. Only onDrawerCall opens it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The drawer is unlocked while open so it can be swiped shut, then locked again when
        // closed.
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

    /**
     * 车款摘要页加入对比功能
     */
    public void addToCompare(CarCompareTrimItem compareTrimItem, android.support.v7.widget.RecyclerView.Adapter carInfoSummaryAdapter) {
        // Toggles the trim. If the DAO holds no record for its id (looked up as a string), the
        // trim is added; otherwise it is deleted. For example, tapping trim 1234 twice adds it,
        // then removes it. The adapter is kept so later updateView calls refresh it too.
        adapter = carInfoSummaryAdapter;
        if (mCarCompareDao.getTrimById(compareTrimItem.trimId + "") == null) {
            mCarCompareDao.addNewTrim(compareTrimItem);
        } else {
            mCarCompareDao.deleteTrimById(compareTrimItem.trimId + "");
        }
        updateView();
    }

    private void updateView() {
        updateCompareTip();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void updateCompareTip() {
        // This is skipped until initToolbar has found the badge. A null or 0 count hides the
        // badge, while a count of 2 shows "2". The city text is also refreshed here from
        // LocateUtil, so onResume updates it as well.
        if (mCompareTips != null) {
            Integer count = mCarCompareDao.GetRecordCount();
            if (count == null || count == 0) {
                mCompareTips.setVisibility(View.INVISIBLE);
            } else {
                mCompareTips.setVisibility(View.VISIBLE);
                mCompareTips.setText(count.toString());
            }
            mLocationTextView.setText(LocateUtil.getCityName((SohuAutoNewsApplication) getApplication()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the request code onClick uses for LctCity. For any result code, the city comes
        // from the application's manualLocatcity field, and page 0, which must be a
        // CarInfoSummaryFragment, reloads for the new position.
        switch (requestCode) {
            case 101:
                String cityName = sohuAutoNewsApplication.manualLocatcity;
                mLocationTextView.setText(cityName);
                CarInfoSummaryFragment summaryFragment = (CarInfoSummaryFragment) mViewPager.getAdapter().instantiateItem(mViewPager, 0);
                summaryFragment.updateWithNewPosition();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onDrawerCall(int tag, String title, LinkedHashMap<String, List<String>> content,
                             LinkedHashMap<String, List<Integer>> checkedMap, int selectColor, int unSelectColor) {
        // Both drawer pieces must exist. The tag is stored, the options are loaded into the shared
        // drawer fragment, and the drawer opens from the right.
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
        // The result goes to the page that is current when selection completes. A page that
        // doesn't implement DrawerFragment receives nothing.
        Fragment fragment = (Fragment) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
        if (fragment instanceof DrawerFragment) {
            ((DrawerFragment) fragment).onDrawerClosed(mConditionTag, resultMap);
        }
    }

    @Override
    public void onSelectCancel() {
        // Cancelling only closes the drawer. No page is told, and mConditionTag stays as it was.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                this.finish();
                break;
            case R.id.toolbar_action_layout:
                startActivity(new Intent(CarInfoActivity.this, CompareActivity.class));
                break;
            case R.id.toolbar_location_layout:
                // Uses the same request code 101 that onActivityResult checks for.
                startActivityForResult(new Intent(CarInfoActivity.this, LctCity.class), 101);
                break;
            default:
                break;
        }
    }

    @Override
    public void setCurrentPage(int pos) {
        // Lets a page switch tabs. Positions outside 0 to tab count minus one are ignored, and
        // selecting the tab moves the linked pager.
        if (tabLayout != null && mViewPager != null) {
            if (pos >= 0 && pos < tabLayout.getTabCount()) {
                TabLayout.Tab tab = tabLayout.getTabAt(pos);
                if (tab != null)
                    tab.select();
            }
        }
    }
}
