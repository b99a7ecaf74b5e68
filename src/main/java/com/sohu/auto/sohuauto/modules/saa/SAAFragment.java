/*
 * Hosts the forum pages in a three-page ViewPager with a row of three text tabs kept in step with
 * it. A tab click moves the pager and repaints the tabs, and a swipe repaints them through
 * onPageSelected. Positions 0, 1 and 2 map to the hot, essence and classify tabs in both
 * directions.
 */
package com.sohu.auto.sohuauto.modules.saa;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.UmengStatisticFragment;
import com.sohu.auto.sohuauto.modules.saa.adapter.SAAPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SAAFragment extends UmengStatisticFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView tvTabHot, tvTabEssence, tvTabClassify;

    /**
     * Order must match the pager positions, because setCurrentTab indexes this list by page
     * number.
     */
    private List<TextView> tvTabs;

    private ViewPager vpContent;

    private SAAPagerAdapter saaPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_saa, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        tvTabClassify = (TextView) view.findViewById(R.id.tv_tab_classify_saa_fragment);
        tvTabEssence = (TextView) view.findViewById(R.id.tv_tab_essence_saa_fragment);
        tvTabHot = (TextView) view.findViewById(R.id.tv_tab_hot_saa_fragment);

        tvTabs = new ArrayList<>();
        tvTabs.add(tvTabHot);
        tvTabs.add(tvTabEssence);
        tvTabs.add(tvTabClassify);

        tvTabHot.setOnClickListener(this);
        tvTabEssence.setOnClickListener(this);
        tvTabClassify.setOnClickListener(this);

        vpContent = (ViewPager) view.findViewById(R.id.vp_content_saa_fragment);

        // A limit of 3 keeps every page of the three-page adapter alive, so switching tabs does
        // not recreate fragments.
        vpContent.setOffscreenPageLimit(3);
        saaPagerAdapter = new SAAPagerAdapter(getChildFragmentManager());
        // The listener is attached before the adapter is set, so every later page change repaints
        // the tabs.
        vpContent.addOnPageChangeListener(this);
        vpContent.setAdapter(saaPagerAdapter);
        vpContent.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_hot_saa_fragment:
                vpContent.setCurrentItem(0);
                // The tab is repainted directly because ViewPager reports no selection when the
                // tapped page is already current.
                setCurrentTab(0);
                break;
            case R.id.tv_tab_essence_saa_fragment:
                vpContent.setCurrentItem(1);
                setCurrentTab(1);
                break;
            case R.id.tv_tab_classify_saa_fragment:
                vpContent.setCurrentItem(2);
                setCurrentTab(2);
                break;
            default:
                break;
        }
    }

    /**
     * Highlights tab i and resets the others. The loop runs to the adapter count, so that count
     * must not exceed the three entries in tvTabs or get(j) throws. For example, i = 1 gives tab 1
     * the selected background and B1 text, and tabs 0 and 2 get a transparent background and white
     * text.
     */
    private void setCurrentTab(int i) {

        for (int j = 0; j < saaPagerAdapter.getCount(); j++) {

            if (i == j) {

                tvTabs.get(j).setBackgroundResource(R.drawable.actionbar_tab_bg_selected);
                tvTabs.get(j).setTextColor(ContextCompat.getColor(getActivity(), R.color.B1));

            } else {

                tvTabs.get(j).setBackgroundResource(R.color.transparent);
                tvTabs.get(j).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            }

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        setCurrentTab(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
