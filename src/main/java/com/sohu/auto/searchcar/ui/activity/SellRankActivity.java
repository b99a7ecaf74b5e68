/*
 * Shows the sales ranking as tabs over a ViewPager, one page per body-type filter in mBodyTypes.
 * Each page is a new SellRankCarListFragment paired with a presenter built with that filter and an
 * empty string. Each tab title comes from getBodyType, so fragments, filters and titles stay
 * aligned by index.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.graphics.PixelFormat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.widget.EffectTabLayout;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.contract.SellRankCarListContract;
import com.sohu.auto.searchcar.presenter.SellRankCarListPresenter;
import com.sohu.auto.searchcar.ui.adapter.CollectionPagerAdapter;
import com.sohu.auto.searchcar.ui.fragment.SellRankCarListFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/searchCar/salesRank")
public class SellRankActivity extends BaseActivity {

    /**
     * Body-type codes passed to each page's presenter; "1,2" combines two codes into one tab.
     */
    private final String[] mBodyTypes = {"1,2", "3", "4"};
    private List<Fragment> mFragments;
    private List<String> mTitles=new ArrayList<>();
    private CollectionPagerAdapter mPagerAdapter;

    EffectTabLayout mHeaderTab;
    ViewPager vpCarListVp;

    @Override
    protected int getLayoutId() {
       return R.layout.sell_rank;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void initViews() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        vpCarListVp = (ViewPager) findViewById(R.id.mine_collect_viewpager);
        mHeaderTab = (EffectTabLayout) findViewById(R.id.tab_header);
        mFragments = new ArrayList<>();
        for (int i = 0; i < mBodyTypes.length; i++) {
            mFragments.add(SellRankCarListFragment.newInstance());
            new SellRankCarListPresenter((SellRankCarListContract.IView) mFragments.get(i), mBodyTypes[i], "");
            mTitles.add(getBodyType(mBodyTypes[i]));
        }



        mPagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        vpCarListVp.setAdapter(mPagerAdapter);
        mHeaderTab.setViewPager(vpCarListVp);
        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // recreate them.
        vpCarListVp.setOffscreenPageLimit(mBodyTypes.length);//缓存加载3个

    }

    /**
     * Maps a code to its Chinese label: "1" hatchback, "2" three-box sedan, "3" SUV, "4" MPV,
     * "1,2" sedan, "6" sports car and "7" station wagon. Any other code falls back to the
     * hatchback label.
     */
    private String getBodyType(String mBodyType) {
        String bodyType = "两厢车";
        if ("1".equals(mBodyType)) {
            bodyType = "两厢车";
        } else if ("2".equals(mBodyType)) {
            bodyType = "三厢车";
        } else if ("3".equals(mBodyType)) {
            bodyType = "SUV";
        } else if ("4".equals(mBodyType)) {
            bodyType = "MPV";
        } else if ("1,2".equals(mBodyType)) {
            bodyType = "轿车";
        } else if ("6".equals(mBodyType)) {
            bodyType = "跑车";
        } else if ("7".equals(mBodyType)) {
            bodyType = "旅行车";
        }
        return bodyType;
    }
}
