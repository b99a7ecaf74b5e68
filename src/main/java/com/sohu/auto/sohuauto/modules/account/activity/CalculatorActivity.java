/*
 * Runs a cost calculator with CalculateCostFragment pages in a tabbed ViewPager, plus a right-hand
 * drawer that lists the choices for one cost item at a time. A page asks for a change through
 * onItemChangeBtnClicked, which fills the drawer with that item's list and opens it. A choice
 * picked in the drawer is stored, and it is applied to the current page only in onDrawerClosed.
 * When a page reports changed data, onDataChanged copies its state between pages 0 and 1 so both
 * stay in step. The drawer stays locked closed except while it is open.
 */
package com.sohu.auto.sohuauto.modules.account.activity;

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
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.CalculateCostFragment;
import com.sohu.auto.sohuauto.modules.account.CalculatorActivityDrawerFragment;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CalculatorViewpagerAdapter;

public class CalculatorActivity extends BaseActivity implements CalculateCostFragment.OnDataChangedListener, CalculatorActivityDrawerFragment.OnItemCheckListener {

    public static final String PARAM_TRIM_ID = "trimId";

    private ViewPager mViewPager;
    private CalculatorViewpagerAdapter mViewPagerAdapter;
    private CalculatorActivityDrawerFragment mDrawerFragment;
    private DrawerLayout mDrawerLayout;
    private Toolbar mToolbar;
    private LinearLayout mDrawerCloseLayout;
    /**
     * Item type (0 to 5) whose list the drawer shows. changeInsurance reads it later, when the
     * chosen row is applied.
     */
    private int mChangingType;
    /**
     * Set by onItemChecked and consumed once in onDrawerClosed, so a pick takes effect only after
     * the drawer has finished closing.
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
        setContentView(R.layout.activity_calculator);
        initViews();
        //避免键盘顶起布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initViews() {
        initDrawer();
        initToolbar();
        initViewPager();
    }

    private void initDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        // Locked closed so a swipe cannot open the drawer. Only the openDrawer calls in
        // onItemChangeBtnClicked open it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // A drawer fragment restored after recreation is reused, not added a second time.
        mDrawerFragment = (CalculatorActivityDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.container_drawer_fragment);
        if (mDrawerFragment == null) {
            mDrawerFragment = new CalculatorActivityDrawerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container_drawer_fragment, mDrawerFragment).commit();
        }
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
                // Unlocked while open, so the user can swipe it shut.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            }

            @Override
            public void onDrawerClosed(View drawerView) {

                super.onDrawerClosed(drawerView);
                // Relocked on every close, including the close started by onItemChecked.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                //抽屉关闭后再应用选中的条目
                if (isItemChecked) {
                    changeInsurance(itemCheckedPosition);
                    // Cleared so that a later close without a new pick, such as through back or
                    // the arrow, changes nothing.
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
        TextView toolbarRightEntry = (TextView) mToolbar.findViewById(R.id.toolbar_action);
        // The right-hand action is hidden. Only the back image is wired, and it finishes the
        // activity.
        toolbarRightEntry.setVisibility(View.GONE);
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
        mViewPager.setAdapter(mViewPagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabsFromPagerAdapter(mViewPagerAdapter);
    }


    @Override
    public void onDataChanged() {
        int currentPosition = mViewPager.getCurrentItem();
        //当前页的数据同步到另一页
        CalculateCostFragment fragmentOrigin, fragmentToBeSynced;
        // Any position other than 0 is treated as page 1. From page 0 the state goes to page 1,
        // and from any other page it goes to page 0.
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

        // Saved for changeInsurance, which runs later, once the drawer has closed.
        mChangingType = type;
        CalculateCostFragment calculateCostFragment = (CalculateCostFragment) mViewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());

        // Types 0 to 5 each load the current page's list for that type into the drawer, under a
        // fixed title with position passed on, and then open it. Any other type does nothing.
        switch (type) {

            case 0:
                mDrawerFragment.refreshWithNewData(calculateCostFragment.getListByType(type), "车船使用税", position);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;

            case 1:
                mDrawerFragment.refreshWithNewData(calculateCostFragment.getListByType(type), "交通事故责任强制保险", position);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;

            case 2:
                mDrawerFragment.refreshWithNewData(calculateCostFragment.getListByType(type), "第三方责任险", position);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;

            case 3:
                mDrawerFragment.refreshWithNewData(calculateCostFragment.getListByType(type), "玻璃单独破碎险", position);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;

            case 4:
                mDrawerFragment.refreshWithNewData(calculateCostFragment.getListByType(type), "车身划痕险", position);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;

            case 5:
                mDrawerFragment.refreshWithNewData(calculateCostFragment.getListByType(type), "购置税", position);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only with the drawer shut does it leave the activity.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemChecked(int position) {
        // Only records the pick and starts the close. changeInsurance runs from onDrawerClosed
        // when the close completes.
        isItemChecked = true;
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
        itemCheckedPosition = position;
    }

    private void changeInsurance(int position) {
        // Applies to whichever page is current when the drawer closes, using the type stored by
        // onItemChangeBtnClicked.
        CalculateCostFragment fragment = (CalculateCostFragment) mViewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        fragment.changeInsurance(mChangingType, position);
    }

    @Override
    public void onCloseClicked() {
        // A close from here leaves isItemChecked false, so nothing is applied.
        mDrawerLayout.closeDrawers();
    }



}
