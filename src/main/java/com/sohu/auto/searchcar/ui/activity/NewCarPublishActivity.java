/*
 * Lists new car releases in an expandable tree, with a row of month tabs kept in step with it. A
 * presenter loads the data on start and calls setAdapter, which appends the releases, adds one tab
 * per group starting from the first group's month, selects the current month's tab and expands all
 * groups. Tapping a tab scrolls the tree to that group, and the tree's group-selected callback
 * selects the matching tab. mSelectedGroupPosition stops this round trip from scrolling the tree
 * again.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.graphics.PixelFormat;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.contract.NewCarPublishContract;
import com.sohu.auto.searchcar.entity.CarPublish;
import com.sohu.auto.searchcar.presenter.NewCarPublishListPresenter;
import com.sohu.auto.searchcar.ui.adapter.NewCarPublishAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/searchCar/newCars")
public class NewCarPublishActivity extends BaseActivity implements NewCarPublishContract.IView {

    private NewCarPublishContract.IPresenter mIPresenter;
    List<CarPublish> mListExpand = new ArrayList<>();

    private IphoneTreeView itvCarList;

    TabLayout tlHeader;

    private NewCarPublishAdapter mAdapter;

    private View vHeader;

    /**
     * The last group index the tree reported; onTabSelected compares against it so a tab selected
     * by a tree scroll does not scroll the tree back.
     */
    private int mSelectedGroupPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.new_car_publish;
    }

    @Override
    protected int getContainerId() {
        // Returns 0 as the container id; this screen shows no fragment.
        return 0;
    }

    @Override
    protected void initViews() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        tlHeader = (TabLayout) findViewById(R.id.tab_header);
        itvCarList = (IphoneTreeView) findViewById(R.id.itv_listView);

        mAdapter = new NewCarPublishAdapter(mListExpand);
        itvCarList.setAdapter(mAdapter);

        tlHeader.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (mSelectedGroupPosition != tab.getPosition()) {
                    itvCarList.setSelectedGroup(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mAdapter.setOnGroupSelectedListener((v, position) -> {
            mSelectedGroupPosition = position;
            tlHeader.getTabAt(position).select();
        });

        vHeader = LayoutInflater.from(this).inflate(R.layout.listitem_drawer_group, null);

        // The pinned group header is 40dp converted to pixels, plus 2.
        itvCarList.setHeaderView(vHeader, DeviceInfo.dip2px(this, 40f) + 2);//add header

        mIPresenter = new NewCarPublishListPresenter(this);

        // Loading starts before start(), and both setAdapter and setBlankViewGroupStatus stop it.
        startLoading();

        mIPresenter.start();
    }

    @Override
    public void setPresenter(NewCarPublishContract.IPresenter presenter) {
        mIPresenter = presenter;
    }

    @Override
    public void setBlankViewGroupStatus(boolean isShow) {
        stopLoading();
    }

    @Override
    public void setAdapter(List<CarPublish> lstCars, Integer currentMonth) {
        stopLoading();

        // Rows are appended to the same list the adapter was built with.
        mListExpand.addAll(lstCars);
        mAdapter.notifyDataSetChanged();

        //默认选中当前月份
        int position = 0;
        if (mListExpand.size() > 0) {
            int start = mListExpand.get(0).month;
            for (int i = 0; i < mListExpand.size(); i++) {
                int month;
                // The month of group i is (start + i) mod 12 with 0 mapped to 12; for example,
                // start 11 gives 11, 12, 1, 2 for i = 0 to 3.
                if ((i + start) % 12 == 0) {
                    month = 12;
                } else {
                    month = (i + start) % 12;
                }
                // currentMonth is unboxed for the comparison, and a later matching group
                // overwrites an earlier one.
                if (currentMonth == month) {
                    position = i;
                }

                TabLayout.Tab tab = tlHeader.newTab();
                tab.setText(month + "月");
                tab.setTag(month);
                tlHeader.addTab(tab);
            }
        }
        // position stays 0 when no group matches the current month, and the selection runs 100 ms
        // later.
        TabLayout.Tab tab = tlHeader.getTabAt(position);
        tlHeader.postDelayed(() -> {
            if (tab != null) {
                tab.select();
            }
        }, 100);

        //默认展开所有组
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            itvCarList.expandGroup(i);
        }


    }
}
