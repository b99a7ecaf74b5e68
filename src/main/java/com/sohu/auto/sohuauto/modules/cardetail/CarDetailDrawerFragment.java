/*
 * Shows a drawer of grouped options in an expandable sticky-header list and reports the user's
 * choice to the hosting activity. updateWithNewData copies the host's data into two maps that the
 * adapter is also given: group title to item labels, and group title to checked indexes within
 * that group. A tap arrives as a flat list position. setChecked and isAlreadyChecked convert
 * between that flat position and a group plus in-group index by summing group sizes in map order.
 * A new selection sends a copy of the checked map to the listener, and the close button cancels.
 */
package com.sohu.auto.sohuauto.modules.cardetail;

import com.sohu.auto.sohuauto.modules.searchcar.DrawerListener;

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
import com.sohu.auto.sohuauto.modules.cardetail.adapter.CarDetailExpandableDrawerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class CarDetailDrawerFragment extends Fragment {

    public static final int TYPE_SINGLE_CHECK   = 0;
    public static final int TYPE_MULTIPLE_CHECK = 1;

    private View                                  mView;
    private ExpandableStickyListHeadersListView   mListView;
    private TextView                              mTitleTextView;
    private DrawerListener                        mListener;
    private CarDetailExpandableDrawerAdapter      mAdapter;
    private LinkedHashMap<String, List<String>>   mContentMap;
    private LinkedHashMap<String, List<Integer>>  mCheckedMap;
    /**
     * Set by setType; only TYPE_SINGLE_CHECK changes the checked map in setChecked.
     */
    private int                                   TYPE = TYPE_SINGLE_CHECK;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.drawer_fragment_car_detail_activity, container, false);
        // initData must run first, because the adapter created in initView is handed these two map
        // instances, which later updates refill in place.
        initData();
        initView();
        return mView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity must implement DrawerListener or the cast throws. Any other context leaves
        // mListener null, and both callbacks are then skipped.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            mListener = (DrawerListener) activity;
        }
    }

    private void initData() {
        mContentMap = new LinkedHashMap<String, List<String>>();
        mCheckedMap = new LinkedHashMap<String, List<Integer>>();
    }

    private void initView() {
        mListView           = (ExpandableStickyListHeadersListView) mView.findViewById(R.id.stickyheaderlistview_drawer_car_detail_activity);
        mListView.setAreHeadersSticky(true);
        mListView.setDivider(null);
        mTitleTextView      = (TextView)                            mView.findViewById(R.id.textview_drawer_car_detail_activity_title);
        TextView close = (TextView) mView.findViewById(R.id.textview_drawer_car_detail_activity_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onSelectCancel();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap is ignored only when the adapter's select color equals G3 and the row is
                // already checked; otherwise the tap selects the row and reports it.
                if ( !((mAdapter.selectColor == ContextCompat.getColor(getActivity(), R.color.G3) && isAlreadyChecked(position)))) {
                    setChecked(position);
                    if (mListener != null)
                        mListener.onSelectComplete(new LinkedHashMap<String, List<Integer>>(mCheckedMap));
                }
            }
        });
        mAdapter            = new CarDetailExpandableDrawerAdapter(mContentMap, mCheckedMap, ContextCompat.getColor(getActivity(), R.color.B1), ContextCompat.getColor(getActivity(), R.color.G1));
        mListView.setAdapter(mAdapter);
    }

    /**
     * Must be called after onCreateView, since it fills the maps and views created there.
     */
    public void updateWithNewData(String title, LinkedHashMap<String, List<String>> content, LinkedHashMap<String, List<Integer>> checkedList, int selectColor, int unselectColor) {
        // The identity check matters: if the caller passes the fragment's own map, clearing first
        // would wipe the source before putAll. A null argument just empties the map.
        if(mContentMap != content) {
            mContentMap.clear();
            if(content != null) {
                mContentMap.putAll(content);
            }
        }

        if(mCheckedMap != checkedList) {
            mCheckedMap.clear();
            if(checkedList != null) {
                mCheckedMap.putAll(checkedList);
            }
        }

        if (mContentMap.size() == 0) {
            mView.findViewById(R.id.emptyLl).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.emptyLl).setVisibility(View.GONE);
        }

        mTitleTextView.setText(title);
        // Once initView has run the adapter exists, so normally only its colors change and it
        // redraws from the refilled maps.
        if (mAdapter == null) {
            mAdapter = new CarDetailExpandableDrawerAdapter(mContentMap, mCheckedMap, selectColor, unselectColor);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setSelectColor(selectColor, unselectColor);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setType(int type) {
        TYPE = type;
    }


    private void setChecked(int position) {
        if (mAdapter == null || mContentMap == null)
            return;

        switch (TYPE) {
            case TYPE_SINGLE_CHECK:
                // Example: group A has 3 items and group B has 2. Position 4 gives header B,
                // because the running total first passes 4 there. The loop below then subtracts
                // A's 3, giving index 1 within B.
                String headerContent = getHeaderContentByPosition(position);
                List<Integer> values = new ArrayList<Integer>();
                // position inside the group = list position minus the sizes of all preceding groups
                int tmpPosition = position;
                for (String key : mContentMap.keySet()) {
                    if (key.equals(headerContent))
                        break;

                    List<String> list = mContentMap.get(key);
                    // A null group list adds no offset, as in isAlreadyChecked.
                    if (list == null)
                        continue;

                    tmpPosition -= list.size();
                }
                values.add(tmpPosition);
                // Single check keeps at most one entry: every earlier selection, in any group, is
                // dropped before the new one is stored.
                mCheckedMap.clear();
                mCheckedMap.put(headerContent, values);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reverses setChecked's mapping by shifting each checked in-group index by the sizes of
     * earlier groups. With A holding 3 items and B:[1] checked, the flat list is [4], so position
     * 4 counts as checked.
     */
    private boolean isAlreadyChecked(int position) {
        List<Integer> checked = new ArrayList<>();
        int offset = 0;
        for (String key : mContentMap.keySet()) {
            List<String> list = mContentMap.get(key);
            if (list == null)
                continue;

            if (mCheckedMap.keySet().contains(key))
                for (Integer e : mCheckedMap.get(key))
                    checked.add(e + offset);

            offset += list.size();
        }

        return checked.contains(position);
    }

    /**
     * Returns the first group whose cumulative size exceeds position. It returns null for an empty
     * map or for a position past the last item; null keys are skipped, and null lists add nothing.
     */
    private String getHeaderContentByPosition(int position) {
        if (mContentMap == null || mContentMap.size() == 0)
            return null;

        int offset = 0;
        for (String key : mContentMap.keySet()) {
            if (key == null)
                continue;

            offset += mContentMap.get(key) == null ? 0 : mContentMap.get(key).size();

            if (offset > position)
                return key;
        }

        return null;
    }
}
