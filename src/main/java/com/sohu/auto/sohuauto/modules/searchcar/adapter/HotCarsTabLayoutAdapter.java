/*
 * Supplies the hot-car tabs for a ViewPager. At construction it parses the carModelType string
 * array into an ordered map from model type to tab title. Tab order, count and titles all come
 * from that map. Each page is a new HotCarsFragment that receives its model type under the
 * "modelType" argument.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.HotCarsFragment;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hot cars tab layout adapter.
 */
public class HotCarsTabLayoutAdapter extends FragmentPagerAdapter {
    /**
     * Insertion-ordered, so the i-th key or value matches page i. Keys are model types and values
     * are tab titles.
     */
    private Map<String, String> hmTabTitle;

    public HotCarsTabLayoutAdapter(FragmentManager fm, Context context) {
        super(fm);
        hmTabTitle = new LinkedHashMap<>();
        initResources(context);
    }

    @Override
    public Fragment getItem(int i) {
        LogUtil.d(this.getClass().getName(), "get fragment " + i);
        // Takes the i-th key in insertion order. Example: with entries added in the order a, b, c,
        // page 1 gets model type b.
        String modelType = hmTabTitle.keySet().toArray()[i].toString();

        Fragment fragment = new HotCarsFragment();
        Bundle args = new Bundle();
        args.putString("modelType", modelType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return hmTabTitle == null ? 0 : hmTabTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        LogUtil.d(this.getClass().getName(), "get title " + position);

        // Returns the i-th title in insertion order, or an empty string when the map is null.
        return (hmTabTitle != null && hmTabTitle.values().size() >= position) ? hmTabTitle.values().toArray()[position].toString() : "";
    }

    private void initResources(Context context) {
        String[] carModelType = context.getResources().getStringArray(R.array.carModelType);

        for (String str : carModelType) {
            if (!StringUtils.isEmpty(str)) {
                // Each non-empty entry is split at the first-level "|" into model type and title.
                // A repeated model type replaces its title but keeps the tab's original position.
                String[] tmp = str.split("\\|");
                LogUtil.d(this.getClass().getName(), str);
                hmTabTitle.put(tmp[0], tmp[1]);
            }
        }
    }
}
