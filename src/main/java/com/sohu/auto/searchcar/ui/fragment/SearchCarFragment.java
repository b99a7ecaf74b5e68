/*
 * Hosts the car search screen: a tab header over a pager, a search button and a used-car link.
 * initViews builds one page, a SearchByBrandFragment, gives it a title, binds the pager and tabs,
 * and logs an analytics event when a tab is selected. It then resizes the tab views through
 * reflection. Clicks on the two buttons go through onClick, and back presses are passed to the
 * page currently shown.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.widget.RightSlideViewPager;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.ui.adapter.SearchCarPageAdapter;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SearchCarFragment extends BaseFragmentSearchCar implements
        View.OnClickListener {
    private TabLayout tlHeader;

    private ImageView ivSearchBtn;
    private RightSlideViewPager vpContent;
    private SearchCarPageAdapter pageAdapter;
    private List<String> lstTitles;
    /**
     * Every page must be a BaseFragmentSearchCar, since onBackPressed casts the current one to
     * that type.
     */
    private List<Fragment> fragments;


    public static SearchCarFragment newInstance() {
        return new SearchCarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_car;
    }

    @Override
    protected void onInitView() {
        initViews(rootView);
    }

    private void initViews(View view) {
        ivSearchBtn = (ImageView) view.findViewById(R.id.actionbar_search);
        ivSearchBtn.setOnClickListener(this);
        view.findViewById(R.id.old_car_tv).setOnClickListener(this);
        lstTitles = new ArrayList<>();
        lstTitles.add("选车");
        fragments = new ArrayList<>();
        fragments.add(new SearchByBrandFragment());
        vpContent =
                (RightSlideViewPager) view.findViewById(R.id.vp_content_search_car_fragment);
        pageAdapter =
                new SearchCarPageAdapter(getChildFragmentManager(), fragments, lstTitles);
        vpContent.setAdapter(pageAdapter);
        tlHeader = (TabLayout) view.findViewById(R.id.tl_header);
        // Tabs are generated from the pager after its adapter is set, so the reflection code below
        // finds tab views to resize.
        tlHeader.setupWithViewPager(vpContent);
        tlHeader.setTabMode(TabLayout.MODE_FIXED);
        vpContent.setOffscreenPageLimit(1);
        tlHeader.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String type = "";
                Log.d("test", "tab pos:" + tab.getPosition());
                // Only position 0 maps to an event name; other positions leave type empty and
                // nothing is logged.
                switch (tab.getPosition()) {
                    case 0:
                        type = "Auto_DB_SelectCar";
                        break;
                    default:
                        break;
                }
                if (!StringUtils.isEmpty(type)) {
                    MobclickAgent.onEvent(SearchCarFragment.this.getContext()
                            .getApplicationContext(), type);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // 通过反射调整各个Tab的宽度和间距
        try {
            // Reads TabLayout's private tab strip field by name; if that field or the tab's text
            // field is not found, or access fails, the exception is swallowed and the tabs keep
            // their default sizes.
            Field tabStrip = tlHeader.getClass().getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            int marginLeft = DeviceInfo.dip2px(getContext(), 12.0F);
            int marginRight = DeviceInfo.dip2px(getContext(), 12.0F);

            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tlHeader);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                Field mTextViewField = child.getClass().getDeclaredField("mTextView");
                mTextViewField.setAccessible(true);
                TextView mTextView = (TextView) mTextViewField.get(child);
                // Before layout the text width is still 0, so the text view is measured with
                // unspecified specs, which measure(0, 0) gives, to get its natural width.
                int width = mTextView.getWidth();
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }

                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) child.getLayoutParams();
                // Each tab becomes exactly as wide as its text, with its padding zeroed above and
                // 12dp of margin on each side.
                params.width = width;
                params.leftMargin = marginLeft;
                params.rightMargin = marginRight;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_search) {// 进入搜索界面
            MobclickAgent.onEvent(getContext().getApplicationContext(),
                    "Auto_DB_Search");
            RouterManager.getInstance().startActivity("/searchCar/search");
        } else if (id == R.id.old_car_tv) {// 进入二手车
            MobclickAgent.onEvent(getContext().getApplicationContext(),
            "Auto_DB_2sc");
            // The used-car page opens in the generic web route, with the URL from
            // DebugConfig.OLD_CAR and a title from resources.
            RouterManager.getInstance().createUri("/web/simple")
                    .addParams("url", DebugConfig.OLD_CAR)
                    .addParams("title",
                            getResources().getString(R.string.searchcar_oldcar))
                    .buildByUri();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Delegates to whichever page is showing and returns that page's answer as this fragment's
        // own.
        BaseFragmentSearchCar fragment =
                (BaseFragmentSearchCar) fragments.get(vpContent.getCurrentItem());
        return fragment.onBackPressed();
    }

}
