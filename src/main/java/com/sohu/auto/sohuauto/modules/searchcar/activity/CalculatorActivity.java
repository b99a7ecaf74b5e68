/*
 * Cost calculator screen with CalculateCostFragment pages in a tabbed view pager and a right-hand
 * drawer holding a CalculatorActivityDrawerFragment option list. A page's change button reaches
 * onItemChangeBtnClicked, which fills the drawer with that page's list for the item type and opens
 * it. Picking an entry closes the drawer, and the pick is applied to the current page only in
 * onDrawerClosed, using the type and position saved in fields. onDataChanged copies the shown
 * page's state into the other page, and gestures cannot open the drawer while it is closed.
 */
package com.sohu.auto.sohuauto.modules.searchcar.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CalculatorViewpagerAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.CalculateCostFragment;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.CalculatorActivityDrawerFragment;

public class CalculatorActivity extends BaseActivitySearchCar implements CalculateCostFragment.OnDataChangedListener, CalculatorActivityDrawerFragment.OnItemCheckListener {
    public static final String PARAM_TRIM_ID = "trimId";

    private Toolbar mToolbar;
    private ViewPager mViewPager;
    private DrawerLayout mDrawerLayout;
    private LinearLayout mDrawerCloseLayout;
    private CalculatorActivityDrawerFragment mDrawerFragment;
    private CalculatorViewpagerAdapter mViewPagerAdapter;
    /**
     * Item type from the latest onItemChangeBtnClicked; changeInsurance reads it later, after the
     * drawer closes.
     */
    private int mChangingType;
    /**
     * Set by onItemChecked and cleared in onDrawerClosed, so each pick is applied once and a
     * drawer closed without a pick changes nothing.
     */
    private boolean isItemChecked = false;
    private int itemCheckedPosition = 0;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window when the soft keyboard shows, so the layout shrinks instead of being
        // covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_calculator;
    }

    @Override
    protected int getFragmentContentId() {
        // No fragment container id is given; the pages come from the view pager and the drawer
        // fragment is added in initDrawer.
        return 0;
    }

    @Override
    protected void initViewAfterSetContentView() {
        initPageViews();
    }

    private void initPageViews() {
        initDrawer();
        initToolbar();
        initViewPager();
    }

    private void initDrawer() {
        //导航视图
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        //锁定抽屉，不能通过手势打开
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        //添加DrawerFragment
        mDrawerFragment = (CalculatorActivityDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.container_drawer_fragment);
        // After recreation the fragment manager already holds the drawer fragment, so it is
        // reused. A new one is added only on first creation, and commitAllowingStateLoss lets the
        // add proceed even after state is saved, at the cost of losing it then.
        if (mDrawerFragment == null) {
            mDrawerFragment = new CalculatorActivityDrawerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container_drawer_fragment,mDrawerFragment).commitAllowingStateLoss();
        }

        //关闭抽屉按钮
        mDrawerCloseLayout = (LinearLayout) findViewById(R.id.linearlayout_drawer_right_arrow);
        mDrawerCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
            }
        });

        mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Unlocked while open so the drawer can also be swiped shut; relocked on close so
                // gestures cannot open it.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                //抽屉关闭后
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                // Applying here rather than in onItemChecked means the current page changes only
                // after the close finishes.
                if (isItemChecked) {
                    changeInsurance(itemCheckedPosition);
                    isItemChecked = false;
                }
            }
        });

    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.calculator_toolbar_title));
        ImageView back = (ImageView) mToolbar.findViewById(R.id.toolbar_back);
        TextView rightTextView = (TextView) mToolbar.findViewById(R.id.toolbar_action);
        rightTextView.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager_calculator_activity);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout_calculator_activity);
        mViewPagerAdapter = new CalculatorViewpagerAdapter(getSupportFragmentManager());
        // The adapter must be set before setupWithViewPager, which builds the tabs from it.
        mViewPager.setAdapter(mViewPagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabsFromPagerAdapter(mViewPagerAdapter);
    }

    /**
     * 将当前页的数据同步到另一页
     */
    @Override
    public void onDataChanged() {
        // Any position other than 0 is treated as page 1. Example: on page 1, page 1's
        // getStateData result is passed to page 0's setNewData.
        int currentPosition = mViewPager.getCurrentItem();
        CalculateCostFragment fragmentOrigin = null;
        CalculateCostFragment fragmentToBeSynced = null;
        if (currentPosition == 0) {
            fragmentOrigin = (CalculateCostFragment) mViewPagerAdapter.instantiateItem(mViewPager, 0);
            fragmentToBeSynced = (CalculateCostFragment) mViewPagerAdapter.instantiateItem(mViewPager, 1);
        } else {
            fragmentOrigin = (CalculateCostFragment) mViewPagerAdapter.instantiateItem(mViewPager, 1);
            fragmentToBeSynced = (CalculateCostFragment) mViewPagerAdapter.instantiateItem(mViewPager, 0);
        }
        fragmentToBeSynced.setNewData(fragmentOrigin.getStateData());
    }

    @Override
    public void onItemChangeBtnClicked(int type, int position) {
        mChangingType = type;
        CalculateCostFragment calculateCostFragment = (CalculateCostFragment) mViewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        // Each handled type loads the page's list with a fixed title and the given position, then
        // opens the drawer. An unknown type opens nothing but still overwrites mChangingType.
        switch (type) {
            case CalculateCostFragment.CHANGE_EMISSION: //车船使用税
                mDrawerFragment.refreshWithNewData(calculateCostFragment.getListByType(type), "车船使用税", position);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case CalculateCostFragment.CHANGE_SEAT: //交通事故责任强制保险
                mDrawerFragment.refreshWithNewData(calculateCostFragment.getListByType(type), "交通事故责任强制保险", position);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case CalculateCostFragment.CHANGE_DISANFANGZERENXIAN:  //第三方责任险
                mDrawerFragment.refreshWithNewData(calculateCostFragment.getListByType(type), "第三方责任险", position);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case CalculateCostFragment.CHANGE_CAR_SOURCE:    //玻璃单独破碎险
                mDrawerFragment.refreshWithNewData(calculateCostFragment.getListByType(type), "玻璃单独破碎险", position);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case CalculateCostFragment.CHANGE_CHESHENHUAHENXIAN:       //车身划痕险
                mDrawerFragment.refreshWithNewData(calculateCostFragment.getListByType(type), "车身划痕险", position);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case CalculateCostFragment.CHANGE_EMISSION_EMISSION_FOR_TAX:      //购置税
                mDrawerFragment.refreshWithNewData(calculateCostFragment.getListByType(type), "购置税", position);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back closes it instead of leaving the screen.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemChecked(int position) {
        isItemChecked = true;
        // The closed callback runs after the close animation, by which time itemCheckedPosition
        // below has been set.
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
        itemCheckedPosition = position;
    }

    private void changeInsurance(int position) {
        // Applies to whichever page is current when the drawer closes, with the type from the last
        // change button click.
        CalculateCostFragment fragment = (CalculateCostFragment) mViewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        fragment.changeInsurance(mChangingType, position);
    }

    @Override
    public void onCloseClicked() {
        // Closes without setting isItemChecked, so onDrawerClosed applies no change.
        mDrawerLayout.closeDrawers();
    }

}
