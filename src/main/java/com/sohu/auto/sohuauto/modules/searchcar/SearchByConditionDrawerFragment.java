/*
 * Shows a checklist of options for one search condition inside a drawer and reports the user's
 * choice to the host activity. The condition id, title and previous value arrive as arguments from
 * newInstance and are read in onCreate. initData then loads the string array for that id and
 * checks each option whose index appears in the '#'-separated value. The submit button collects
 * the checked indexes and labels and passes them, with the condition id, to the MainDrawerListener
 * set in onAttach.
 */
package com.sohu.auto.sohuauto.modules.searchcar;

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
import android.widget.CheckBox;
import android.widget.TextView;

import com.sohu.auto.sohuauto.MainDrawerListener;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.SearchByConditionOptionAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchByConditionDrawerFragment extends BaseFragment {

    private TextView title;
    private RecyclerView rvList;
    private SearchByConditionOptionAdapter optionAdapter;
    private List<SearchByConditionOption> options;
    private TextView mBtnSubmit;
    /**
     * Labels from the chosen string array; position i matches options.get(i) and the index written
     * into the value string.
     */
    private String[] optionsArray;

    private int conditionId;
    private String conditionName;
    /**
     * Previous selection as option indexes joined by '#', e.g. "0#2".
     */
    private String value;
    private MainDrawerListener mainDrawerListener;

    public final static String PARAM_CONDITION_ID = "condition_id";
    public final static String PARAM_CONDITION_NAME = "condition_name";
    public final static String PARAM_CONDITION_VALUE = "condition_value";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            conditionId = getArguments().getInt(PARAM_CONDITION_ID);
            conditionName = getArguments().getString(PARAM_CONDITION_NAME);
            value = getArguments().getString(PARAM_CONDITION_VALUE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_drawer_search_by_condition, container, false);
        initView(v);
        initData();
        return v;
    }


    private void initView(View v) {
        mBtnSubmit = (TextView) v.findViewById(R.id.btn_ok);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cValue = "";
                String cContent = "";
                // Checked options 0 and 2 labelled A and C give cValue "#0#2" and cContent "A ,C
                // ,"; the trims below turn them into "0#2" and "A ,C".
                for (int i = 0; i < options.size(); i++) {
                    if (options.get(i).isCheck) {
                        cValue += "#" + i;
                        cContent += optionsArray[i] + " ,";
                    }
                }
                if (cContent.length() > 0) {
                    // Drops the trailing comma; the space left before it goes in the trim() below.
                    cContent = cContent.substring(0, cContent.length() - 1);
                }
                if (cValue.length() > 0) {
                    // Drops the leading '#'. With nothing checked, both strings stay empty and are
                    // still sent.
                    cValue = cValue.substring(1, cValue.length());
                }
                cContent = cContent.trim();
                System.out.println("cValue:" + cValue + " cContent:" + cContent);
                // The listener is null before attach to an AppCompatActivity and after onDestroy;
                // the selection is then not reported.
                if (mainDrawerListener != null) {
                    mainDrawerListener.onSearchCarDrawerSelect(conditionId, cValue, cContent);
                }
            }
        });

        title = (TextView) v.findViewById(R.id.title);
        title.setText(conditionName);
        rvList = (RecyclerView) v.findViewById(R.id.rvList);
        options = new ArrayList<>();
        optionAdapter = new SearchByConditionOptionAdapter(getActivity(), options);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(optionAdapter);
        optionAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
                // A row tap is passed on as a click on that row's checkbox, so both toggle the
                // same way.
                checkbox.performClick();
            }
        });
    }

    private void initData() {
        options.clear();
        Resources res = getResources();
        // An id that matches no case leaves this empty, so no options are listed.
        optionsArray = new String[0];
        switch (conditionId) {
            case SearchByConditionFragment.SEARCH_BY_CONDITION_ID_LEVEL:
                optionsArray = res.getStringArray(R.array.search_by_condition_options_level);
                break;
            case SearchByConditionFragment.SEARCH_BY_CONDITION_ID_STRUCT:
                optionsArray = res.getStringArray(R.array.search_by_condition_options_struct);
                break;
            case SearchByConditionFragment.SEARCH_BY_CONDITION_ID_EMISSION:
                optionsArray = res.getStringArray(R.array.search_by_condition_options_emission);
                break;
            case SearchByConditionFragment.SEARCH_BY_CONDITION_ID_EQUIPMENT:
                optionsArray = res.getStringArray(R.array.search_by_condition_options_equipment);
                break;
            case SearchByConditionFragment.SEARCH_BY_CONDITION_ID_DRIVER:
                optionsArray = res.getStringArray(R.array.search_by_condition_options_driver);
                break;
            case SearchByConditionFragment.SEARCH_BY_CONDITION_ID_COUNTRY:
                optionsArray = res.getStringArray(R.array.search_by_condition_options_country);
                break;
            case SearchByConditionFragment.SEARCH_BY_CONDITION_ID_GEARBOX:
                optionsArray = res.getStringArray(R.array.search_by_condition_options_gearbox);
                break;
        }
        // "0#2" splits into ["0","2"]; an empty value splits into [""], which matches no index, so
        // nothing starts checked.
        List<String> valuesList = Arrays.asList(value.split("#"));
        System.out.println("valuesList.size():" + valuesList.size());
        for (int i = 0; i < optionsArray.length; i++) {
            // Option i starts checked when its decimal index is in the list, e.g. i=2 matches "2".
            options.add(new SearchByConditionOption(conditionId,i,optionsArray[i],valuesList.contains(""+i)));
            System.out.println("SearchByConditionOption:" + conditionId + "," + i + "," + optionsArray[i] + "," + valuesList.contains("" + i));
        }
        System.out.println("SearchByConditionOption:" + optionAdapter.getOptions().size());
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * Packs the arguments into a Bundle so onCreate can read them back.
     */
    public static Fragment newInstance(int contionId, String conditionName, String value) {
        Fragment fragment = new SearchByConditionDrawerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_CONDITION_ID, contionId);
        bundle.putString(PARAM_CONDITION_NAME, conditionName);
        bundle.putString(PARAM_CONDITION_VALUE, value);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainDrawerListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an AppCompatActivity host is stored, cast to MainDrawerListener.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            mainDrawerListener = (MainDrawerListener) activity;
        }
    }
}
