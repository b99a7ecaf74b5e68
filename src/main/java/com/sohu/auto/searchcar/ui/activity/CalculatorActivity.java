/*
 * Hosts the calculator pages in a tabbed ViewPager and a right-side drawer fragment for choosing
 * one option of a cost item. When a page's data changes, it calls onDataChanged, which copies that
 * page's state to the other page. When a page asks to change an item, it calls
 * onItemChangeBtnClicked, which fills and opens the drawer and remembers the item type in
 * mChangingType. A pick in the drawer only records the position and closes the drawer. The pick
 * reaches the shown page later, in onDrawerClosed through changeInsurance. The drawer stays locked
 * closed except while it is open, so it can only be reached through the pages' buttons.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.ui.adapter.CalculatorViewpagerAdapter;
import com.sohu.auto.searchcar.ui.fragment.CalculateCostFragment;
import com.sohu.auto.searchcar.ui.fragment.CalculatorActivityDrawerFragment;

/**
 * Purchase calculator: full payment/loan pages, a right-hand drawer to choose insurance and other options; choices apply to the current page only once the drawer is fully closed
 */
@Route(path = "/searchCar/calculator")
public class CalculatorActivity extends BaseActivitySearchCar implements CalculateCostFragment.OnDataChangedListener,
        CalculatorActivityDrawerFragment.OnItemCheckListener {
    /**
     * Intent keys: trimId is read only as text, while price and initPosition are read as text
     * first and then as long or int extras.
     */
    public static final String PARAM_TRIM_ID = "trimId";
    public static final String PARAM_PRICE = "price";
    public static final String PARAM_INIT_POSITION = "initPosition";

    private ViewPager mViewPager;
    private DrawerLayout mDrawerLayout;
    private CalculatorActivityDrawerFragment mDrawerFragment;
    private CalculatorViewpagerAdapter mViewPagerAdapter;
    /**
     * Item type from the last onItemChangeBtnClicked; changeInsurance sends it with the chosen
     * position, so it must be set before the drawer reports a pick.
     */
    private int mChangingType;
    /**
     * Set by onItemChecked and cleared once onDrawerClosed has applied the pick, so each pick is
     * applied at most once.
     */
    private boolean isItemChecked = false;
    private int itemCheckedPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculator;
    }

    @Override
    protected int getContainerId() {
        // No single fragment container: the pages live in the ViewPager, and the drawer fragment
        // is added by hand in initDrawer.
        return 0;
    }

    @Override
    protected void initViews() {
        // Shrink the layout when the soft keyboard shows, keeping the input boxes visible
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The drawer is set up before the pager, so mDrawerFragment exists before any page is
        // created.
        initDrawer();
        initToolbar();
        initViewPager();
    }

    private void initDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        // Lock the drawer so it cannot be opened by gesture
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // A drawer fragment restored after recreation is reused, not added a second time
        mDrawerFragment = (CalculatorActivityDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.container_drawer_fragment);
        if (mDrawerFragment == null) {
            mDrawerFragment = new CalculatorActivityDrawerFragment();
            // commitAllowingStateLoss does not throw if the activity state is already saved, but
            // the add can then be lost.
            getSupportFragmentManager().beginTransaction().add(R.id.container_drawer_fragment, mDrawerFragment)
                    .commitAllowingStateLoss();
        }

        LinearLayout drawerClose = (LinearLayout) findViewById(R.id.linearlayout_drawer_right_arrow);
        // Closing here records no pick, so onDrawerClosed applies nothing.
        drawerClose.setOnClickListener(v -> mDrawerLayout.closeDrawers());

        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocked while open so the drawer can also be swiped shut.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Relocked on close so a gesture cannot open it again.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Apply only when an item was chosen in the drawer; closing it directly changes nothing
                if (isItemChecked) {
                    changeInsurance(itemCheckedPosition);
                    isItemChecked = false;
                }
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.calculator_toolbar_title));
        ImageView back = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        TextView rightTextView = (TextView) toolbar.findViewById(R.id.toolbar_action);
        // The toolbar's action text is hidden; only the title and the back button are used.
        rightTextView.setVisibility(View.GONE);
        back.setOnClickListener(v -> finish());
    }

    private void initViewPager() {
        String trimId = getIntent().getStringExtra(PARAM_TRIM_ID);
        // A price given as text wins when it parses, so "120000" gives 120000; empty or
        // non-numeric text such as "abc" falls back to the long extra, or 0.
        long price = parseLong(getIntent().getStringExtra(PARAM_PRICE), getIntent().getLongExtra(PARAM_PRICE, 0));
        // The router passes initPosition as text: 0 full payment, 1 loan
        int initPosition = (int) parseLong(getIntent().getStringExtra(PARAM_INIT_POSITION),
                getIntent().getIntExtra(PARAM_INIT_POSITION, 0));

        mViewPager = (ViewPager) findViewById(R.id.viewpager_calculator_activity);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout_calculator_activity);
        mViewPagerAdapter = new CalculatorViewpagerAdapter(getSupportFragmentManager(), trimId, price);
        mViewPager.setAdapter(mViewPagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Position 0 is already shown, and out-of-range values such as 5 are ignored, leaving the
        // first page.
        if (initPosition > 0 && initPosition < mViewPagerAdapter.getCount()) {
            mViewPager.setCurrentItem(initPosition);
        }
    }

    /**
     * Spaces are trimmed, so " 1 " parses as 1; null, empty or non-numeric text returns
     * defaultValue.
     */
    private static long parseLong(String text, long defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private CalculateCostFragment currentFragment(int position) {
        // Fetches the page fragment at position through the adapter's instantiateItem; the cast
        // assumes every page is a CalculateCostFragment.
        return (CalculateCostFragment) mViewPagerAdapter.instantiateItem(mViewPager, position);
    }

    /**
     * Syncs the current page's data to the other page
     */
    @Override
    public void onDataChanged() {
        int current = mViewPager.getCurrentItem();
        CalculateCostFragment origin = currentFragment(current);
        // The other page is 1 when page 0 is shown and 0 otherwise, so this assumes exactly two
        // pages.
        CalculateCostFragment toBeSynced = currentFragment(current == 0 ? 1 : 0);
        toBeSynced.setNewData(origin.getStateData());
    }

    @Override
    public void onItemChangeBtnClicked(int type, int position) {
        mChangingType = type;
        // The option list is taken from the page now shown, so the drawer reflects that page's
        // data.
        CalculateCostFragment fragment = currentFragment(mViewPager.getCurrentItem());
        String title;
        switch (type) {
            case CalculateCostFragment.CHANGE_EMISSION:
                title = "车船使用税";
                break;
            case CalculateCostFragment.CHANGE_SEAT:
                title = "交通事故责任强制保险";
                break;
            case CalculateCostFragment.CHANGE_DISANFANGZERENXIAN:
                title = "第三方责任险";
                break;
            case CalculateCostFragment.CHANGE_CAR_SOURCE:
                title = "玻璃单独破碎险";
                break;
            case CalculateCostFragment.CHANGE_CHESHENHUAHENXIAN:
                title = "车身划痕险";
                break;
            case CalculateCostFragment.CHANGE_EMISSION_EMISSION_FOR_TAX:
                title = "购置税";
                break;
            // Unknown types return before the drawer is touched, but mChangingType has already
            // been overwritten.
            default:
                return;
        }
        // The drawer gets this page's list for the type, the label chosen above, and the position
        // passed in by the page.
        mDrawerFragment.refreshWithNewData(fragment.getListByType(type), title, position);
        mDrawerLayout.openDrawer(Gravity.RIGHT);
    }

    /**
     * The car picker is opened by the current page as an activity (request code 192), the result goes back to the current page
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the shown page receives the result, so the page that opened the picker must still
        // be the current one when it returns.
        currentFragment(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer instead of leaving the page, and onDrawerClosed then applies
        // any recorded pick.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemChecked(int position) {
        isItemChecked = true;
        itemCheckedPosition = position;
        // The pick is applied in onDrawerClosed, which this close triggers, not here.
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    private void changeInsurance(int position) {
        // For example, a CHANGE_SEAT item picked at position 2 reaches the page as
        // changeInsurance(CHANGE_SEAT, 2).
        currentFragment(mViewPager.getCurrentItem()).changeInsurance(mChangingType, position);
    }

    @Override
    public void onCloseClicked() {
        // Closing without a pick, like the arrow, applies nothing.
        mDrawerLayout.closeDrawers();
    }
}
