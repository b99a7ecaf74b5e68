/*
 * Drawer fragment that shows grouped options in an expandable sticky-header list. Each key of a
 * LinkedHashMap is a group header, and its rows follow in insertion order. The adapter built in
 * initView shares the fragment's own content and checked maps, so updateWithNewData copies new
 * data into those same map objects. Checked entries are stored per header as indices local to that
 * header, while the list reports flat positions, so isAlreadyChecked and setChecked convert
 * between the two. A row tap updates the checked map and sends a copy to the DrawerListener; the
 * close button calls onSelectCancel.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.others.DrawerListener;
import com.sohu.auto.searchcar.ui.adapter.CarDetailExpandableDrawerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class CarDetailDrawerFragment extends Fragment {

    public static final int TYPE_SINGLE_CHECK = 0;
    public static final int TYPE_MULTIPLE_CHECK = 1;

    private View mView;
    private ExpandableStickyListHeadersListView mListView;
    private TextView mTitleTextView;

    private CarDetailExpandableDrawerAdapter mAdapter;

    private LinkedHashMap<String, List<String>> mContentMap;
    private LinkedHashMap<String, List<Integer>> mCheckedMap;

    private DrawerListener mListener;

    /**
     * Picks the checking mode. setChecked only acts on TYPE_SINGLE_CHECK; any other value leaves
     * the checked map as it was, apart from the adapter refresh.
     */
    private int TYPE = TYPE_SINGLE_CHECK;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.drawer_fragment_car_detail_activity, container, false);
        initData();
        initView();
        return mView;
    }

    public void setListener(DrawerListener listener) {
        mListener = listener;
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
                // The tap is ignored only when the adapter's select colour equals cG3 and the row
                // is already checked; every other tap updates the selection.
                if (mAdapter.selectColor != ContextCompat.getColor(getActivity(), R.color.cG3) ||
                        !isAlreadyChecked(position)) {
                    setChecked(position);
                    if (mListener != null) {
                        // A new map is passed, so later clear and put calls on the fragment's map
                        // do not change what the listener received.
                        mListener.onSelectComplete(new LinkedHashMap<String, List<Integer>>(mCheckedMap));
                    }
                }
            }
        });

        // The adapter holds the same map objects that updateWithNewData fills, which is why that
        // method clears and refills them instead of replacing them.
        mAdapter = new CarDetailExpandableDrawerAdapter(mContentMap, mCheckedMap, ContextCompat.getColor(getActivity(), R.color.cB1), ContextCompat.getColor(getActivity(), R.color.cG1));
        mListView.setAdapter(mAdapter);
    }

    public void updateWithNewData(String title, LinkedHashMap<String, List<String>> content,
                                  LinkedHashMap<String, List<Integer>> checkedMap, int selectColor, int unSelectColor) {
        // This is an identity check. If the fragment's own map is passed back, the clear is
        // skipped, which would otherwise empty the map before putAll copied from it. A null
        // argument leaves the map empty.
        if (mContentMap != content) {
            mContentMap.clear();
            if (content != null)
                mContentMap.putAll(content);
        }
        if (mCheckedMap != checkedMap) {
            mCheckedMap.clear();
            if (checkedMap != null)
                mCheckedMap.putAll(checkedMap);
        }


        // The empty-state view is shown when there are no groups at all and hidden otherwise.
        if ( mContentMap.size()== 0){
            mView.findViewById(R.id.emptyLl).setVisibility(View.VISIBLE);
        }else{
            mView.findViewById(R.id.emptyLl).setVisibility(View.GONE);
        }
        mTitleTextView.setText(title);
        // Once initView has run, mAdapter is set, so this takes the else branch and only changes
        // the colours and refreshes the list.
        if (mAdapter == null) {
            mAdapter = new CarDetailExpandableDrawerAdapter(mContentMap, mCheckedMap, selectColor, unSelectColor);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setSelectColor(selectColor, unSelectColor);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setType(int type) {
        TYPE = type;
    }

    /**
     * selected the item by position
     */
    private void setChecked(int position) {
        if (mAdapter == null || mContentMap == null) return;
        String key;
        List<Integer> value;
        switch (TYPE) {
            case TYPE_SINGLE_CHECK:
                // Turns the flat position into an index within its header by subtracting the sizes
                // of all groups before it. For example, with groups of 3 and 4 rows, flat position
                // 5 falls under the second header: 5 - 3 stores index 2.
                key = getHeaderContentByPosition(position);
                value = new ArrayList<>();
                for (String s : mContentMap.keySet()) {
                    if (s.equals(key)) {
                        break;
                    }
                    List<String> list = mContentMap.get(s);
                    if (list != null) {
                        position -= list.size();
                    } else {
                        continue;
                    }
                }
                value.add(position);
                // Single-check mode keeps one entry, so the map is cleared and then holds only the
                // new header and index.
                mCheckedMap.clear();
                mCheckedMap.put(key, value);
                mAdapter.notifyDataSetChanged();
                break;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * use to check if the item already selected
     */
    private boolean isAlreadyChecked(int position) {
        // Rebuilds flat positions by adding each header's starting offset to its stored indices.
        // For example, with groups of 3 and 4 and index 1 checked under the second group, the flat
        // position is 3 + 1 = 4.
        List<Integer> checkedList = new ArrayList<>();
        int pos = 0;
        for (String s : mContentMap.keySet()) {
            List<String> list = mContentMap.get(s);
            if (list != null) {
                if (mCheckedMap.keySet().contains(s)) {
                    for (Integer value : mCheckedMap.get(s)) {
                        checkedList.add(value + pos);
                    }
                }
                pos += list.size();
            }
        }
        return checkedList.contains(position);
    }

    /**
     * get the header of the section containing the position in the sticky header list view
     * @return the header content, if not found, return null
     */
    private String getHeaderContentByPosition(int position) {
        // Adds up group sizes in order and returns the first header whose running total is greater
        // than position. Null headers are skipped and a null list counts as zero rows. A position
        // past the last row returns null.
        if (mContentMap == null || mContentMap.size() == 0) {
            return null;
        }
        int count = 0;
        for (String s : mContentMap.keySet()) {
            if (s == null) {
                continue;
            }
            count += mContentMap.get(s) == null ? 0 : mContentMap.get(s).size();
            if (count > position) {
                return s;
            }
        }
        return null;
    }

}
