/*
 * Hosts a two-tab pager, with brand search at position 0 and condition search at position 1, plus
 * a search action button. Selecting a tab logs an analytics event through MobclickAgent, and the
 * button logs one before opening SearchActivity. The back press is delegated to the fragment on
 * the visible page.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.SearchActivity;
import com.sohu.auto.searchcar.ui.adapter.SearchCarPageAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchCarFragment extends BaseFragmentSearchCar implements View.OnClickListener {
    private ImageView ivSearchBtn;
    private TabLayout tlHeader;
    private ViewPager vpContent;
    private List<String> lstTitles;
    /**
     * The order matches lstTitles, and each index equals the pager position that onBackPressed
     * uses to look up a fragment.
     */
    private List<Fragment> fragments;
    private SearchCarPageAdapter pageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_car;
    }

    @Override
    protected void onInitViews() {
        initViews(rootView);
    }

    private void initViews(View view) {
        ivSearchBtn = (ImageView) view.findViewById(R.id.actionbar_search);
        ivSearchBtn.setOnClickListener(this);
        lstTitles = new ArrayList<>();
        lstTitles.add("品牌选车");
        lstTitles.add("条件选车");
        fragments = new ArrayList<>();
        fragments.add(new SearchByBrandFragment());
        fragments.add(new SearchCarByConditionFragmentNew());

        vpContent = (ViewPager) view.findViewById(R.id.vp_content_search_car_fragment);
        pageAdapter = new SearchCarPageAdapter(getChildFragmentManager(), fragments,lstTitles);
        vpContent.setAdapter(pageAdapter);
        tlHeader = (TabLayout) view.findViewById(R.id.tl_header);
        tlHeader.setupWithViewPager(vpContent);
        tlHeader.setTabMode(TabLayout.MODE_FIXED);
        // A limit of 2 keeps both pages' fragments instead of destroying them when switching tabs,
        // so the selections on the condition page survive.
        vpContent.setOffscreenPageLimit(2);
        tlHeader.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stays empty for any position other than 0 or 1, and then no event is sent.
                String type = "";
                Log.d("test","tab pos:"+tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        type = "Auto_DB_Brand";
                        break;
                    case 1:
                        type = "Auto_DB_Specific";
                        break;
                }
                if(!StringUtils.isEmpty(type)) {
                    MobclickAgent.onEvent(getContext().getApplicationContext(), type);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_search:
                MobclickAgent.onEvent(getContext().getApplicationContext(),"Auto_Home_SEARCH");
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 返回键交给当前页面的 Fragment 处理
     */
    @Override
    public boolean onBackPressed() {
        // The current pager index picks the page fragment; every entry in fragments must be a
        // BaseFragmentSearchCar or this cast throws.
        BaseFragmentSearchCar fragment = (BaseFragmentSearchCar) fragments.get(vpContent.getCurrentItem());
        // Returns the child's result, so whether back is consumed is decided by the visible page.
        return fragment.onBackPressed();
    }
}
