/*
 * Fetches the specs of one model, keeps those newer than a year cutoff, groups them by year, and
 * shows the groups newest first in an expandable list. The model arrives through newInstance's
 * parcel argument, and onCreateView finds the views and starts the request. The success callback
 * runs sortedCarSpecsByYear. That fills mYearGroups and then shows either the no-content view or
 * the adapter. The load listener, if set, then gets that same mYearGroups list. Failures go to
 * that listener and the response-message helper, and child clicks resolve a Specs from mYearGroups
 * for the click listener.
 */
package com.sohu.auto.driverhelperlib.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.adapter.YearGroupsAdapter;
import com.sohu.auto.driverhelperlib.entity.Model;
import com.sohu.auto.driverhelperlib.entity.Specs;
import com.sohu.auto.driverhelperlib.entity.YearGroup;
import com.sohu.auto.driverhelperlib.network.DBNetwork;
import com.sohu.auto.driverhelperlib.utils.ResponseMsgUtils;
import com.sohu.auto.sohuauto.utils.ToolUtil;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CarSpecsFragment extends Fragment {
    /**
     * Argument key shared by newInstance and onCreate for the wrapped model.
     */
    private static final String ARG_MODEL = "model";

    public static final String RESULT_DATA_SPECS_ID = "specsID";
    public static final String RESULT_DATA_SPECS_NAME = "specsName";
    public static final String RESULT_DATA_SPECS_YEAR = "specsYear";

    /**
     * Year cutoff used by sortedCarSpecsByYear; only specs with a later year are kept.
     */
    private final Integer TIME_LOWER_LIMIT = 2005;

    private Model mModel;

    private List<Specs> mSpecses;
    /**
     * Year-to-specs map; after sorting it is a TreeMap with the newest year first.
     */
    private Map<Integer, List<Specs>> mCarSpecsGroup;

    /**
     * Flat list the adapter shows and the click handler indexes; it is cleared and refilled on
     * each sort.
     */
    private List<YearGroup> mYearGroups;

    private IphoneTreeView itvSpecsList;
    private LinearLayout llNoContent;
    private YearGroupsAdapter mYearGroupsAdapter;

    private OnSpecsClickListener mOnSpecsClickListener;

    private OnSpecsLoadListener mOnSpecsLoadListener;

    public static CarSpecsFragment newInstance(Model model) {
        CarSpecsFragment fragment = new CarSpecsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MODEL, Parcels.wrap(model));
        fragment.setArguments(args);
        return fragment;
    }

    public CarSpecsFragment() {}

    public void setOnSpecsClickListener(OnSpecsClickListener onSpecsClickListener) {
        mOnSpecsClickListener = onSpecsClickListener;
    }

    public void setOnSpecsLoadListener(OnSpecsLoadListener onSpecsLoadListener) {
        mOnSpecsLoadListener = onSpecsLoadListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments from newInstance; without them, getArguments() is null and this
        // throws NullPointerException.
        mModel = Parcels.unwrap(getArguments().getParcelable(ARG_MODEL));
        mSpecses = new ArrayList<>();
        mCarSpecsGroup = new HashMap<>();
        mYearGroups = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_car_specs, container, false);
        initViews(inflater, rootView);
        return rootView;
    }

    private void initViews(LayoutInflater inflater, View rootView) {
        llNoContent = (LinearLayout) rootView.findViewById(R.id.ll_fragment_car_specs_no_content);
        itvSpecsList = (IphoneTreeView) rootView.findViewById(R.id.itv_specs_list_fragment_content);

        View headSpecs = inflater.inflate(R.layout.list_item_simple_side_slip_view_item_header, null);
        // Header height is 40dp converted to pixels, plus 2 more pixels.
        itvSpecsList.setHeaderView(headSpecs, ToolUtil.dipToPx(getActivity(), 40) + 2);

        // The request starts after the views are found, since the success path writes to
        // llNoContent and itvSpecsList.
        getYearsGroup();
    }

    private void getYearsGroup() {
        DBNetwork.getInstance().getSpecs(mModel.id, new Callback<Map<String, List<Specs>>>() {
            @Override
            public void success(Map<String, List<Specs>> stringListMap, Response response) {
                // Replaces the list with the response's "specs" entry before grouping.
                mSpecses = stringListMap.get("specs");
                sortedCarSpecsByYear();
                // The listener is called after grouping, so it receives the filled mYearGroups and
                // not a copy.
                if (mOnSpecsLoadListener != null) {
                    mOnSpecsLoadListener.onLoadSuccess(mYearGroups, response);
                }
                ResponseMsgUtils.d(getActivity(), response);
            }

            @Override
            public void failure(RetrofitError error) {
                if (mOnSpecsLoadListener != null) {
                    // On failure the list and no-content view are left unchanged; only the
                    // listener and the message helper are told.
                    mOnSpecsLoadListener.onLoadFailure(error);
                }
                ResponseMsgUtils.d(getActivity(), error);
            }
        });
    }

    //排序年款
    private void sortedCarSpecsByYear() {
        // Groups by year in a plain HashMap first; ordering happens later in rankedCarSpecsByYear.
        Map<Integer, List<Specs>> tempMap = new HashMap<>();
        // The comparison is strictly greater, so 2005 specs are dropped and 2006 specs are kept.
        for (Specs specs : mSpecses) {
            //过滤掉过于陈旧的车款
            if (specs.year > TIME_LOWER_LIMIT) {
                // The first spec of a year creates that year's list; later specs of the same year
                // are appended in response order.
                if(tempMap.containsKey(specs.year)){
                    tempMap.get(specs.year).add(specs);
                }else {
                    List<Specs> childSpecs = new ArrayList<>();
                    childSpecs.add(specs);
                    tempMap.put(specs.year,childSpecs);
                }
            }
        }

        // Re-sorting into a descending TreeMap orders years newest first. For example, years
        // {2008, 2015, 2012} come out as 2015, 2012, 2008.
        mCarSpecsGroup = rankedCarSpecsByYear(tempMap);

        // Clearing first keeps a second load from stacking duplicate groups onto the old ones.
        mYearGroups.clear();
        for (Map.Entry<Integer, List<Specs>> entry : mCarSpecsGroup.entrySet()) {
            YearGroup yearGroup = new YearGroup();
            yearGroup.year = entry.getKey();
            yearGroup.specses = entry.getValue();
            mYearGroups.add(yearGroup);
        }

        // With no years left after filtering, only the no-content view shows and no adapter is
        // set.
        if (mYearGroups.size() == 0) {
            llNoContent.setVisibility(View.VISIBLE);
        } else {
            llNoContent.setVisibility(View.GONE);
            mYearGroupsAdapter = new YearGroupsAdapter(getActivity(), mYearGroups);
            itvSpecsList.setAdapter(mYearGroupsAdapter);
        }

        // The handler is installed even when the list is empty, but then there are no children to
        // click.
        itvSpecsList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition indexes mYearGroups, which the adapter shows in the same
                // newest-first order.
                Specs specs = mYearGroups.get(groupPosition).specses.get(childPosition);
                if (mOnSpecsClickListener != null) {
                    mOnSpecsClickListener.onSpecsClick(specs);
                }
                return false;
            }
        });
    }

    //年份倒序
    private Map<Integer, List<Specs>> rankedCarSpecsByYear(Map<Integer, List<Specs>> specsMap) {
        // The comparator reverses Integer order, so the TreeMap iterates keys from largest to
        // smallest.
        Map<Integer, List<Specs>> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(specsMap);
        return sortMap;
    }

    /**
     * Compares key2 to key1 to give descending order; for example, compare(2012, 2015) is
     * positive, so 2015 sorts first.
     */
    class MapKeyComparator implements Comparator<Integer> {
        @Override
        public int compare(Integer key1, Integer key2) {
            return key2.compareTo(key1);
        }
    }

    public interface OnSpecsClickListener {
        void onSpecsClick(Specs specs);
    }

    /**
     * Host callbacks for the specs request; onLoadSuccess receives the grouped years along with
     * the raw response.
     */
    public interface OnSpecsLoadListener {
        void onLoadSuccess(List<YearGroup> yearGroups, Response response);

        void onLoadFailure(RetrofitError error);
    }
}
