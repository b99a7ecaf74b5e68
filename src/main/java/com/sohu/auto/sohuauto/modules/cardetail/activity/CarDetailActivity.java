/*
 * Hosts the car series detail screen: a scrollable tab strip over a ViewPager of page fragments, a
 * right-hand filter drawer, and an action bar with a city picker and a compare-count badge. A page
 * asks for filters through onDrawerCall. The activity then fills the shared
 * CarDetailDrawerFragment and opens the drawer, and when selection completes it hands the stored
 * tag and result back to the current page. The city control appears on page 4, and on page 5 when
 * the news fragment's inner tab is 1. Picking a city through LctCity refreshes both of those
 * pages.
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
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.base.PushStatisticActivity;
import com.sohu.auto.sohuauto.dal.database.CarCompareDBDao;
import com.sohu.auto.sohuauto.modules.account.activity.LctCity;
import com.sohu.auto.sohuauto.modules.cardetail.CarDetailDrawerFragment;
import com.sohu.auto.sohuauto.modules.cardetail.CarDetailNewsFragment;
import com.sohu.auto.sohuauto.modules.cardetail.CarDetailSecondhandFragment;
import com.sohu.auto.sohuauto.modules.searchcar.CurrentPageListener;
import com.sohu.auto.sohuauto.modules.cardetail.DrawerFragment;
import com.sohu.auto.sohuauto.modules.searchcar.DrawerListener;
import com.sohu.auto.sohuauto.modules.cardetail.adapter.CarDetailTabLayoutAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.LocateUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 车系详情页面
 *
 */
public class CarDetailActivity extends PushStatisticActivity implements
        DrawerListener, View.OnClickListener, CurrentPageListener, CarDetailNewsFragment.OnTabChangedListener {

    public static final String PARAM_MODEL_ID = "model_id";

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private DrawerLayout mDrawerLayout;
    /**
     * A single drawer fragment serves every page. onDrawerCall refills it with the asking page's
     * title, options, checked state and colours before it opens.
     */
    private CarDetailDrawerFragment mDrawerFragment;
    private LinearLayout mLocationLayout;
    private TextView mLocationTextView;
    /**
     * Shown or hidden by onPageSelected, depending on how close the selected page is to the end of
     * the adapter.
     */
    private ImageView mTabCoverView;
    private CarCompareDBDao carCompareDao;
    private TextView mCompareTips;
    /**
     * Set in onDrawerCall and passed back unchanged in onSelectComplete, so the page can match the
     * drawer result to the condition it asked about.
     */
    private int mConditionTag;//记录用户点击条件按钮的标记

    private View actionbarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        carCompareDao = CarCompareDBDao.getInstance(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null or 0 count makes the badge INVISIBLE, so it keeps its layout space but shows
        // nothing. A count of 3 shows "3". Because this runs on every resume, the badge reflects
        // changes made on the compare screen.
        Integer count = carCompareDao.GetRecordCount();
        if (count == null || count == 0) {
            mCompareTips.setVisibility(View.INVISIBLE);
        } else {
            mCompareTips.setVisibility(View.VISIBLE);
            mCompareTips.setText(count.toString());
        }
    }

    /**
     * The action bar goes first because it creates mLocationLayout and mCompareTips. onResume uses
     * mCompareTips without a null check.
     */
    private void initViews() {
        initActionbar();
        initViewPager();
        initDrawer();
    }

    private void initActionbar() {

        actionbarView = View.inflate(this, R.layout.actionbar_back_title_locate_text, null);
        ActionbarUtils.setUpActionBar(this);
        ActionbarUtils.initActionBarContent(this, actionbarView);
        setActionBack(actionbarView);
        setActionTitle(actionbarView, "");

        mLocationLayout = (LinearLayout) findViewById(R.id.actionbar_ll_locate);
        mLocationLayout.setOnClickListener(this);
        // The control starts hidden, and only the pager's idle-scroll handler and onTabChanged
        // reveal it.
        mLocationLayout.setVisibility(View.GONE);
        mLocationTextView = (TextView) findViewById(R.id.actionbar_city_text);
        mLocationTextView.setText(LocateUtil.getCityName((SohuAutoNewsApplication) getApplication()));

        actionbarView.findViewById(R.id.actionbar_ll_compare).setOnClickListener(this);
        mCompareTips = (TextView) actionbarView.findViewById(R.id.actionbar_tips);
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager_car_detail_activity);
        mViewPager.setAdapter(new CarDetailTabLayoutAdapter(getSupportFragmentManager()));
        mTabCoverView = (ImageView) findViewById(R.id.cover_tab);

        mTabLayout = (TabLayout) findViewById(R.id.tablayout_car_detail_activity);
        // Linking the tabs to the pager means selecting a tab, as setCurrentPage does, also moves
        // the pager.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabsFromPagerAdapter(mViewPager.getAdapter());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The cover is hidden for the last three positions. For example, with 8 pages,
                // positions 5, 6 and 7 hide it and positions 0 to 4 show it.
                if (position >= mViewPager.getAdapter().getCount() - 3) {
                    mTabCoverView.setVisibility(View.GONE);
                } else {
                    mTabCoverView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Visibility is only decided once a swipe has settled, so it follows the page the
                // pager stops on rather than pages passed mid-swipe.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mViewPager.getCurrentItem() == 4) {
                        if (mLocationLayout != null)
                            mLocationLayout.setVisibility(View.VISIBLE);
                    } else if (mViewPager.getCurrentItem() == 5) {
                        if (mLocationLayout != null) {
                            // The cast requires page 5 to be a CarDetailNewsFragment. Its inner
                            // tab decides the outcome: 0 hides the city control, 1 shows it, and
                            // any other value leaves it unchanged.
                            CarDetailNewsFragment carDetailNewsFragment = (CarDetailNewsFragment) mViewPager.getAdapter().instantiateItem(mViewPager, 5);
                            int tab = carDetailNewsFragment.getCurrentTab();
                            if (tab == 0) {
                                mLocationLayout.setVisibility(View.GONE);
                            } else if (tab == 1) {
                                mLocationLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (mLocationLayout != null)
                            mLocationLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initDrawer() {
        mDrawerFragment = new CarDetailDrawerFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container_drawer_fragment, mDrawerFragment).commit();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout_car_detail_activity);
        // The drawer is locked closed so it can't be swiped open. Only onDrawerCall opens it, in
        // code.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The drawer is unlocked while open so it can be swiped shut, then locked again on close
        // so it once more opens only through onDrawerCall.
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
        // This arrow row closes the drawer without a selection, so the current page receives no
        // onDrawerClosed call and the drawer's choices are dropped.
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
     * Called by a page that needs a filter. It remembers the page's tag, loads the options into
     * the shared drawer fragment and opens the drawer from the right. Nothing happens if
     * mDrawerLayout is still null.
     */
    @Override
    public void onDrawerCall(int tag, String title, LinkedHashMap<String, List<String>> content,
                             LinkedHashMap<String, List<Integer>> checkedMap, int selectColor, int unSelectColor) {
        if (mDrawerLayout != null) {
            mConditionTag = tag;
            mDrawerFragment.updateWithNewData(title, content, checkedMap, selectColor, unSelectColor);
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * The result goes to whichever page is current when selection finishes. That page must be the
     * one that opened the drawer for mConditionTag to make sense. Pages that don't implement
     * DrawerFragment are skipped.
     */
    @Override
    public void onSelectComplete(LinkedHashMap<String, List<Integer>> resultMap) {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            Fragment fragment = (Fragment) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
            if (fragment instanceof DrawerFragment) {
                ((DrawerFragment) fragment).onDrawerClosed(mConditionTag, resultMap);
            }
        }
    }

    /**
     * Cancelling only closes the drawer. No page is notified, and mConditionTag keeps its value
     * until the next onDrawerCall.
     */
    @Override
    public void onSelectCancel() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Lets a page switch tabs. Out-of-range positions, such as -1 or a value equal to the tab
     * count, are ignored.
     */
    @Override
    public void setCurrentPage(int pos) {
        if (mViewPager != null && mTabLayout != null) {
            if (pos >= 0 && pos < mTabLayout.getTabCount()) {
                TabLayout.Tab tab = mTabLayout.getTabAt(pos);
                if (tab != null)
                    tab.select();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_ll_locate:
                Intent it = new Intent();
                it.setClass(CarDetailActivity.this, LctCity.class);
                // Request code 101 links this launch to the city branch in onActivityResult.
                startActivityForResult(it, 101);
                break;

            case R.id.actionbar_ll_compare:
                Intent toCompareActivity = new Intent(CarDetailActivity.this, CompareActivity.class);
                startActivity(toCompareActivity);
                break;
            default:
                break;
        }

    }

    /**
     * 获取城市返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // This branch runs for any result code. It re-reads the city name from LocateUtil,
            // then has page 4 (cast to the secondhand fragment) and page 5 (cast to the news
            // fragment) reload for the current location.
            case 101:
                if (mLocationTextView != null)
                    mLocationTextView.setText(LocateUtil.getCityName((SohuAutoNewsApplication) getApplication()));
                CarDetailSecondhandFragment secondhandFragment = (CarDetailSecondhandFragment) mViewPager.getAdapter().instantiateItem(mViewPager, 4);
                secondhandFragment.updateWithNewPosition();
                CarDetailNewsFragment newsFragment = (CarDetailNewsFragment) mViewPager.getAdapter().instantiateItem(mViewPager, 5);
                newsFragment.updateWithNewLocation();
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 点击返回的逻辑
     */
    @Override
    public void onBackPressed() {
        // The current page gets the first chance to consume Back, and it must implement
        // FragmentBackHandler or the cast throws. Only when it returns false does Back close an
        // open drawer, or, with the drawer shut, fall through to the default handling.
        com.sohu.auto.sohuauto.ui.fragments.base.FragmentBackHandler fragment = (com.sohu.auto.sohuauto.ui.fragments.base.FragmentBackHandler) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
        if (!fragment.onBackPressed()) {
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.closeDrawers();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Callback for inner-tab changes in the news fragment. It applies the same 0/1 rule as the
     * idle-scroll handler, so the city control follows inner-tab switches while page 5 stays
     * selected.
     */
    @Override
    public void onTabChanged(int position) {
        if (position == 0) {
            if (mLocationLayout != null)
                mLocationLayout.setVisibility(View.GONE);
        }
        if (position == 1) {
            if (mLocationLayout != null)
                mLocationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Titles that StringUtils treats as empty are ignored, so the blank title from initActionbar
     * stays until a page supplies a real one.
     */
    public void updateActionBarTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            setActionTitle(actionbarView, title);
        }
    }
}
