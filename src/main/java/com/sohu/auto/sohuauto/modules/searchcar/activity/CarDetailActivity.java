/*
 * Hosts a car model's detail pages in a tabbed ViewPager, with a right-side filter drawer and an
 * action bar compare button whose badge shows how many trims are saved for comparison. A page asks
 * for filtering through onDrawerCall, which loads options into the shared CarDetailDrawerFragment
 * and opens the drawer. onSelectComplete then closes it and returns the result, with the stored
 * condition tag, to the current page if that page is a DrawerFragment. Pages can switch tabs
 * through setCurrentPage. A back press goes first to the current page, then closes an open drawer,
 * then leaves the screen, and the first four page selections are reported to analytics.
 */
package com.sohu.auto.sohuauto.modules.searchcar.activity;

import android.content.Intent;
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
import com.sohu.auto.sohuauto.modules.searchcar.CurrentPageListener;
import com.sohu.auto.sohuauto.modules.searchcar.DrawerListener;
import com.sohu.auto.sohuauto.modules.cardetail.adapter.CarDetailTabLayoutAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CarCompareDBDao;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.BaseFragmentSearchCar;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.CarDetailDrawerFragment;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.DrawerFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.List;

public class CarDetailActivity extends BaseActivitySearchCar implements DrawerListener, View.OnClickListener, CurrentPageListener {
    public static final String PARAM_MODEL_ID = "model_id";
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ImageView mTabCoverView;
    private DrawerLayout mDrawerLayout;
    private CarDetailDrawerFragment mDrawerFragment;
    /**
     * Set in onDrawerCall and passed back unchanged in onSelectComplete, so the page receiving the
     * result can tell which of its filters the result belongs to.
     */
    private int mConditionTag; // 筛选类型tag,主要用来区分不同tab下的不同筛选项目

    private CarCompareDBDao carCompareDao;
    private LinearLayout mLocationLayout;
    private TextView mLocationTextView;
    private TextView mCompareTips;
    private View actionbarView;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_car_detail;
    }

    @Override
    protected int getFragmentContentId() {
        // Returns 0 because this activity never calls addFragment; its content comes from the
        // ViewPager and the drawer container instead.
        return 0;
    }

    @Override
    protected void initViewAfterSetContentView() {
        // onResume reads carCompareDao and mCompareTips, so both must be assigned here before the
        // first resume.
        carCompareDao = CarCompareDBDao.getInstance(this);
        initPageViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so the badge picks up trims added or removed while this screen
        // was in the background, for example in CarInfoActivity. A null or zero count hides the
        // badge with INVISIBLE, which keeps its space in the layout; a count of 3 shows "3".
        Integer count = carCompareDao.GetRecordCount();
        if (count != null && count != 0){
            mCompareTips.setVisibility(View.VISIBLE);
            mCompareTips.setText(count.toString());
        }else{
            mCompareTips.setVisibility(View.INVISIBLE);
        }
    }

    private void initPageViews() {
        // Order matters: initActionbar assigns mLocationLayout, which the pager listener touches,
        // and mCompareTips, which onResume reads.
        initActionbar();
        initViewPager();
        initDrawer();
    }

    /**
     * 初始化actionbar
     */
    private void initActionbar() {
        // Inflated separately and passed to ActionbarUtils; the title is set through this same
        // view reference, both here and later in updateActionBarTitle.
        actionbarView = View.inflate(this, R.layout.actionbar_back_title_locate_text, null);
        ActionbarUtils.setUpActionBar(this);
        ActionbarUtils.initActionBarContent(this,actionbarView);
        setActionBack(actionbarView);
        setActionTitle(actionbarView,"");
        mLocationLayout = (LinearLayout) findViewById(R.id.actionbar_ll_locate);
        mLocationLayout.setOnClickListener(this);
        // Hidden from the start, and the pager listener hides it again each time a swipe settles.
        mLocationLayout.setVisibility(View.GONE);
        mLocationTextView = (TextView) findViewById(R.id.actionbar_city_text);
        actionbarView.findViewById(R.id.actionbar_ll_compare).setOnClickListener(this);
        // Badge holding the comparison count, filled in onResume.
        mCompareTips = (TextView) actionbarView.findViewById(R.id.actionbar_tips);
    }

    /**
     * 初始化viewPager与其Tab部分
     */
    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager_car_detail_activity);
        mViewPager.setAdapter(new CarDetailTabLayoutAdapter(getSupportFragmentManager()));
        mTabCoverView = (ImageView) findViewById(R.id.cover_tab);

        mTabLayout = (TabLayout) findViewById(R.id.tablayout_car_detail_activity);
        //TabLayout和ViewPager相关联
        mTabLayout.setupWithViewPager(mViewPager);
        //Tab固定不滚动
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabsFromPagerAdapter(mViewPager.getAdapter());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 选中最后三个tab之一时隐藏tab遮罩，否则显示
                if (position >= (mViewPager.getAdapter().getCount() - 3)) {
                    mTabCoverView.setVisibility(View.GONE);
                } else {
                    mTabCoverView.setVisibility(View.VISIBLE);
                }
                // Only positions 0 to 3 map to event names; any other position leaves the string
                // empty, and the isEmpty check then skips the analytics call.
                String event = "";
                switch (position) {
                    case 0:
                        event = "Auto_CarInfo_Overview";
                        break;
                    case 1:
                        event = "Auto_CarInfo_Param";
                        break;
                    case 2:
                        event = "Auto_CarInfo_Gallery";
                        break;
                    case 3:
                        event = "Auto_CarInfo_KouBei";
                        break;
                    default:
                        break;
                }
                if (!StringUtils.isEmpty(event)) {
                    MobclickAgent.onEvent(getApplicationContext(), event);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mLocationLayout != null) {
                        mLocationLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 初始化Drawer
     */
    private void initDrawer() {
        mDrawerFragment = new CarDetailDrawerFragment();
        // commitAllowingStateLoss keeps the add from throwing if the activity state has already
        // been saved, at the cost that this add may not be kept in that saved state.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container_drawer_fragment, mDrawerFragment)
                .commitAllowingStateLoss();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout_car_detail_activity);
        // Locked closed so the user cannot swipe the drawer open; only onDrawerCall opens it. The
        // listener unlocks it while it is open so it can be swiped shut, and locks it again once
        // it is closed.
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

        // The arrow strip inside the drawer closes every open drawer when tapped.
        LinearLayout closeDrawerLayout = (LinearLayout) findViewById(R.id.linearlayout_drawer_right_arrow);
        closeDrawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawers();
                }
            }
        });
    }


    /**
     * {@link DrawerListener#onDrawerCall(int, String, LinkedHashMap, LinkedHashMap, int, int)}
     *
     * @param tag          用来区分不同的筛选类型的tag
     * @param content      筛选项 LinkedHashMap(key, List(value))
     *                     key筛选tab的名字
     *                     value具体的筛选项内容
     */
    @Override
    public void onDrawerCall(int tag, String title, LinkedHashMap<String, List<String>> content, LinkedHashMap<String, List<Integer>> checkedMap, int selectColor, int unSelectColor) {
        // Ignored until the drawer layout exists. The tag is stored before opening so that
        // onSelectComplete can pair it with the result.
        if (mDrawerLayout != null) {
            mConditionTag = tag;
            mDrawerFragment.updateWithNewData(title, content, checkedMap, selectColor, unSelectColor);
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * {@link DrawerListener#onSelectComplete(LinkedHashMap)}
     *
     * @param resultMap 用户筛选结果
     */
    @Override
    public void onSelectComplete(LinkedHashMap<String, List<Integer>> resultMap) {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            // instantiateItem at the current position yields the fragment for the visible page.
            // Only pages that implement DrawerFragment receive the result; other pages are left
            // alone.
            Fragment fragment = (Fragment) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
            if(fragment instanceof DrawerFragment){
                ((DrawerFragment)fragment).onDrawerClosed(mConditionTag, resultMap);
            }
        }
    }

    @Override
    public void onSelectCancel() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void setCurrentPage(int pos) {
        if(mViewPager != null && mTabLayout != null) {
            // Selecting the tab rather than the pager keeps both in step through
            // setupWithViewPager. Positions outside 0 to tab count minus one are ignored; with
            // four tabs, 4 does nothing.
            if(pos >= 0 && pos < mTabLayout.getTabCount()) {
                TabLayout.Tab tab = mTabLayout.getTabAt(pos);
                if(tab != null) {
                    tab.select();
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_ll_compare:
                // Reports the tap to analytics before opening the comparison screen. Clicks on the
                // location layout reach the default branch and do nothing.
                MobclickAgent.onEvent(getApplicationContext(), "Auto_CarInfo_Comparison");
                Intent toCompareActivity = new Intent(this, CompareActivity.class);
                startActivity(toCompareActivity);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // 当前显示的fragment拦截了back事件时，activity不再处理此back
        BaseFragmentSearchCar fragment = (BaseFragmentSearchCar) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
        if (!fragment.onBackPressed()){
            // 如果drawer为打开状态,则关闭
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.closeDrawers();
            } else {
                super.onBackPressed();
            }
        }
    }

    public void updateActionBarTitle(String title){
        // Empty titles are skipped, so the title set earlier stays; at first that is the blank
        // title from initActionbar.
        if (!StringUtils.isEmpty(title))
            setActionTitle(actionbarView, title);
    }
}
