/*
 * Drawer that lists string options under sticky, expandable headers, lets the user check one, and
 * reports the choice to a DrawerListener host. mContentMap and mCheckedMap are created once and
 * handed to the adapter, so updateWithNewData copies new data into them in place rather than
 * replacing them. A tap gives a flat list position. isAlreadyChecked, getHeaderContentByPosition
 * and setChecked turn that position into a header and an index by walking the groups in insertion
 * order. After each change the host receives a copy of the checked map.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.DrawerListener;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CarDetailExpandableDrawerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class CarDetailDrawerFragment extends Fragment {

    public static final int TYPE_SINGLE_CHECK = 0;
    public static final int TYPE_MULTIPLE_CHECK = 1;

    private View mView;
    private ExpandableStickyListHeadersListView mListView;
    private CarDetailExpandableDrawerAdapter mAdapter;
    /**
     * Maps a header to the checked indexes within that header's own group.
     */
    private LinkedHashMap<String, List<Integer>> mCheckedMap;
    /**
     * Maps a header to its option strings. Insertion order sets the flat row order that every
     * position calculation walks.
     */
    private LinkedHashMap<String, List<String>> mContentMap;
    private DrawerListener mListener;
    private TextView mTitleTextView;

    private int TYPE = TYPE_SINGLE_CHECK;

    public CarDetailDrawerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initView, because the adapter is built from the two maps.
        mView = inflater.inflate(R.layout.drawer_fragment_car_detail_activity, container, false);
        initData();
        initView();
        return mView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            // An AppCompatActivity host must implement DrawerListener or the cast throws; any
            // other context leaves mListener null.
            mListener = (DrawerListener) activity;
        }
    }

    private void initData() {
        mContentMap = new LinkedHashMap<>();
        mCheckedMap = new LinkedHashMap<>();
    }

    private void initView() {
        mListView = (ExpandableStickyListHeadersListView) mView.findViewById(R.id.stickyheaderlistview_drawer_car_detail_activity);
        mListView.setAreHeadersSticky(true);
        mListView.setDivider(null);

        mTitleTextView = (TextView) mView.findViewById(R.id.textview_drawer_car_detail_activity_title);
        TextView close = (TextView) mView.findViewById(R.id.textview_drawer_car_detail_activity_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelectCancel();
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the select color is G3 and the row is already checked, the tap is ignored
                // and nothing is reported.
                if(mAdapter.selectColor == ContextCompat.getColor(getActivity(), R.color.G3)
                        && isAlreadyChecked(position)){
                    return;
                }

                setChecked(position);
                if(mListener != null) {
                    // The host gets its own map, but the List values inside it are the same
                    // objects.
                    mListener.onSelectComplete(new LinkedHashMap<>(mCheckedMap));
                }
            }
        });

        mAdapter = new CarDetailExpandableDrawerAdapter(mContentMap,
                mCheckedMap,
                ContextCompat.getColor(getActivity(),R.color.colorB1),
                ContextCompat.getColor(getActivity(),R.color.G1));
        mListView.setAdapter(mAdapter);
    }

    /**
     * Call this only after onCreateView, since it uses mView and mTitleTextView. A null map
     * empties the stored one. Passing back the map already held skips the copy, because clearing
     * it first would leave nothing to copy from.
     */
    public void updateWithNewData(String title,
                                  LinkedHashMap<String, List<String>> content,
                                  LinkedHashMap<String, List<Integer>> checkedMap,
                                  int selectColor,
                                  int unSelectColor) {
        if(mContentMap!=content){
            mContentMap.clear();
            if (content != null) {
                mContentMap.putAll(content);
            }
        }

        if (mCheckedMap != checkedMap) {
            mCheckedMap.clear();
            if (checkedMap != null) {
                mCheckedMap.putAll(checkedMap);
            }
        }

        // emptyLl shows only when there are no headers at all; a header with an empty list still
        // hides it.
        if(mContentMap.size()==0)
        mView.findViewById(R.id.emptyLl).setVisibility(View.VISIBLE);
        else
        mView.findViewById(R.id.emptyLl).setVisibility(View.GONE);

        mTitleTextView.setText(title);
        if (mAdapter == null) {
            mAdapter = new CarDetailExpandableDrawerAdapter(mContentMap, mCheckedMap, selectColor, unSelectColor);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setSelectColor(selectColor,unSelectColor);
            mAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Any value other than TYPE_SINGLE_CHECK makes setChecked leave the checked map untouched and
     * only refresh the list.
     */
    public void setType(int type) {
        TYPE = type;
    }

    /**
     * Example: group A has 3 options and group B has 2. Flat position 4 finds key B, subtracts 3
     * for A, and stores B -> [1]. Any earlier check is dropped, so only one option stays checked.
     */
    private void setChecked(int position) {
        if(mAdapter != null && mContentMap != null){
            switch (TYPE) {
                case TYPE_SINGLE_CHECK:
                    String key = getHeaderContentByPosition(position);
                    List<Integer> value = new ArrayList<>();
                    // turn the flat list position into an index within its group
                    for(String s : mContentMap.keySet()){
                        if(s.equals(key)){
                            break;
                        }

                        List<String> list = mContentMap.get(s);
                        if(list == null){
                            // A null group list adds no offset.
                            continue;
                        }
                        position -= list.size();
                    }
                    value.add(position);
                    mCheckedMap.clear();
                    mCheckedMap.put(key, value);
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns each checked index back into a flat position by adding the sizes of the groups before
     * it. With A of size 3 and B -> [1], the list holds 4. Groups whose list is null add no rows,
     * and their checks are not counted.
     */
    private boolean isAlreadyChecked(int position) {
        List<Integer> checkedList = new ArrayList<>();
        int pos = 0;
        for(String s : mContentMap.keySet()){
            List<String> list = mContentMap.get(s);
            if(list!=null){
                if(mCheckedMap.keySet().contains(s)){
                    for(Integer value : mCheckedMap.get(s)){
                        checkedList.add(value + pos);
                    }
                }
                pos+=list.size();
            }
        }
        return checkedList.contains(position);
    }

    /**
     * Returns the first header whose running total of options goes past position, so sizes 3 and 2
     * map positions 0-2 to A and 3-4 to B. Null keys are skipped. An empty map, or a position at
     * or past the total, gives null.
     */
    private String getHeaderContentByPosition(int position) {
        if(mContentMap!=null && mContentMap.size()!=0){
            int count = 0;
            for(String s : mContentMap.keySet()){
                if(s!=null){
                    count += (mContentMap.get(s) == null? 0 : mContentMap.get(s).size());
                    if(count > position){
                        return s;
                    }
                }
            }
            return null;
        }
        return null;
    }
}
