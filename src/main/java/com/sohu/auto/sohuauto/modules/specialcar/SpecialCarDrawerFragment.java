/*
 * Shows a drawer list of filter options for one section, such as price, level or sort. The list is
 * built from a string array chosen by the section id passed in the arguments, and the value
 * argument marks which option starts checked. Tapping an unchecked option checks it and unchecks
 * the rest. Every tap reports the section id, section name, option name and index to the host
 * activity through MainDrawerListener, which onAttach takes from the activity and onDestroy
 * clears.
 */
package com.sohu.auto.sohuauto.modules.specialcar;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.MainDrawerListener;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.modules.specialcar.adapter.SelectCarDrawerAdapter;
import com.sohu.auto.sohuauto.modules.specialcar.entitys.SelectCarOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 特惠筛选抽屉栏
 */
public class SpecialCarDrawerFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String PARAM_SELECT_ID = "select_id";

    public static final String PARAM_SELECT_NAME = "select_name";

    public static final String PARAM_SELECT_VALUE = "select_value";

    private String[] optionsArray;

    private int sectionId;

    private String sectionName;

    /**
     * Index of the checked option; it starts from the argument and then follows taps.
     */
    private int value;


    private List<SelectCarOption> options;

    private SelectCarDrawerAdapter optionAdapter;

    private RecyclerView rvList;

    private MainDrawerListener mainDrawerListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, so value is 0 and the first option is
        // marked checked.
        if (getArguments() != null) {
            sectionId = getArguments().getInt(PARAM_SELECT_ID);
            sectionName = getArguments().getString(PARAM_SELECT_NAME);
            value = getArguments().getInt(PARAM_SELECT_VALUE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_drawer_special_select_car, container, false);
        // initView creates the options list and the adapter, which initData then fills, so this
        // order is required.
        initView(v);
        initData();
        return v;
    }

    private void initView(View v) {
        rvList = (RecyclerView) v.findViewById(R.id.rvList);
        options = new ArrayList<>();
        optionAdapter = new SelectCarDrawerAdapter(getActivity(), options);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(optionAdapter);
        optionAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                //切换的选中的样式
                if (!options.get(itemPos).isCheck) {
                    options.get(itemPos).isCheck = true;
                    value = itemPos;
                    for (int i = 0; i < options.size(); i++) {
                        if (i != itemPos) {
                            options.get(i).isCheck = false;
                        }
                    }
                    optionAdapter.notifyDataSetChanged();
                }
                if (mainDrawerListener != null) {
                    mainDrawerListener.onSpecialCarDrawerSelect(sectionId, sectionName, options.get(value).valueName, value);
                }
            }
        });
    }

    private void initData() {
        options.clear();
        Resources res = getResources();
        // An empty default means a section id that matches no case yields an empty list.
        optionsArray = new String[]{};
        // 1: price, 2: level, 3: sort
        switch (sectionId) {
            case SpecialCarFragment.SELECT_BY_CONDITION_ID_PRICE:
                optionsArray = res.getStringArray(R.array.specialcar_select_by_price);
                break;
            case SpecialCarFragment.SELECT_BY_CONDITION_ID_LEVEL:
                optionsArray = res.getStringArray(R.array.specialcar_select_by_level);
                break;
            case SpecialCarFragment.SELECT_BY_CONDITION_ID_SORT:
                optionsArray = res.getStringArray(R.array.specialcar_select_by_sort);
                break;
            default:
                break;
        }
        for (int i = 0; i < optionsArray.length; i++) {
            // Marks the option whose index equals value; for example, value 2 checks the third
            // entry.
            boolean isSelected = value == i;
            options.add(new SelectCarOption(sectionId, i, optionsArray[i], isSelected));
        }
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * Packs the section and the initial checked index into the arguments, which Android restores
     * when it recreates the fragment.
     */
    public static Fragment newInstance(int sectionId, String sectionName, int
            value) {
        Fragment fragment = new SpecialCarDrawerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_SELECT_ID, sectionId);
        bundle.putString(PARAM_SELECT_NAME, sectionName);
        bundle.putInt(PARAM_SELECT_VALUE, value);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity reference so taps arriving after destroy report nowhere.
        mainDrawerListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An AppCompatActivity host must implement MainDrawerListener, or the cast throws
        // ClassCastException. Any other context leaves the listener null, and taps are then not
        // reported.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            mainDrawerListener = (MainDrawerListener) activity;
        }
    }


}
