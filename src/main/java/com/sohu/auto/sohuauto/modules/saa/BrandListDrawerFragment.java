/*
 * Shows car brands grouped by key in an expandable tree list with an index view, inside a drawer.
 * The layout is inflated in onCreateView with an empty adapter, and onViewCreated shows progress
 * and requests the brand map. On success formatData sorts the map by key and appends one group per
 * key to mListData, then a new adapter is attached. Tapping a brand forwards its id to the host
 * activity through MainDrawerListener, which is set in onAttach and cleared in onDestroy.
 */
package com.sohu.auto.sohuauto.modules.saa;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.sohu.auto.sohuauto.MainDrawerListener;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IndexIndicatorView;
import com.sohu.auto.sohuauto.components.IphoneTreeView;
import com.sohu.auto.sohuauto.modules.saa.adapter.BrandListAdapter;
import com.sohu.auto.sohuauto.modules.saa.entitys.BrandClub;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.sohuauto.utils.ToolUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BrandListDrawerFragment extends ProgressFragment {

    private View mView;

    private IphoneTreeView mListView;

    private IndexIndicatorView mIndexView;

    /**
     * Holds one BrandContent group per map key, in sorted key order, and each group holds that
     * key's brands as children.
     */
    private List<BrandContent> mListData;

    private BrandListAdapter mBrandListDrawerAdapter;

    private MainDrawerListener mainDrawerListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_drawer_brand_list, container, false);
        initData();
        initViews();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress();
        setContentView(mView);

        getBrandList();
    }

    private void initData() {
        mListData = new ArrayList<>();
    }

    private void initViews() {
        mListView = (IphoneTreeView) mView.findViewById(R.id.listView);
        mIndexView = (IndexIndicatorView) mView.findViewById(R.id.indexView);

        View headView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_drawer_group, null);
        // The pinned header height is 40 dp converted to pixels plus 2.
        mListView.setHeaderView(headView, ToolUtil.dipToPx(getContext(), 40) + 2);

        // This first adapter is built on the still-empty list and is replaced once the brand map
        // arrives.
        mBrandListDrawerAdapter = new BrandListAdapter(getActivity(), mListData);

        mListView.setAdapter(mBrandListDrawerAdapter, mIndexView);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child view's tag is cast to String and forwarded as the brand id with the
                // value 2. Returning false leaves the click unconsumed.
                String brandId = (String) v.getTag();
                if (mainDrawerListener != null) {
                    mainDrawerListener.onSAADrawerOpen(2, brandId);
                }
                return false;
            }
        });
    }

    private void getBrandList() {
        SAANetwork.getInstance().getBrandList(new Callback<SAAResponse<Map<String, List<BrandClub>>>>() {
            @Override
            public void success(SAAResponse saaResponse, Response response) {
                Map<String, List<BrandClub>> map = (Map<String, List<BrandClub>>) saaResponse.result;
                if (map != null) {
                    formatData(map);
                    // A fresh adapter is built on the filled mListData and attached again together
                    // with the index view.
                    mBrandListDrawerAdapter = new BrandListAdapter(getActivity(), mListData);
                    mListView.setAdapter(mBrandListDrawerAdapter, mIndexView);
                    showContent();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // getResources needs the fragment to be attached, so the no-data message is shown
                // only while it is added.
                if (isAdded()) {
                    showNoData(getResources().getString(R.string.net_error));
                }
            }
        });
    }

    /**
     * 将数据进行排序拼装
     *
     * @param dataMap
     */
    private void formatData(Map<String, List<BrandClub>> dataMap) {
        // Copying into a TreeMap orders the groups by key. For example, keys "C", "A" and "B"
        // become groups A, B and C.
        Map<String, List<BrandClub>> sortMap = new TreeMap<String, List<BrandClub>>(
                new MapKeyComparator());
        sortMap.putAll(dataMap);
        for(Map.Entry<String, List<BrandClub>> entry : sortMap.entrySet()) {
            BrandContent brandContent = new BrandContent();
            brandContent.childList = new ArrayList<>();
            brandContent.letter = entry.getKey();
            List<BrandClub> brandClubs = entry.getValue();
            for(int i = 0; i < brandClubs.size(); i++) {
                BrandChildContent brandChildContent = new BrandChildContent();
                BrandClub brandClub = brandClubs.get(i);
                brandChildContent.id = brandClub.brandId;
                brandChildContent.name = brandClub.brandName;
                brandContent.childList.add(brandChildContent);
            }
            // Groups are appended without clearing mListData, so each call adds its groups after
            // any groups already present.
            mListData.add(brandContent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tree view's dialog text is removed, and the listener is dropped so that no brand
        // click reaches the activity afterwards.
        mListView.removeDialogText();
        mainDrawerListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An AppCompatActivity host is cast to MainDrawerListener, which throws if it does not
        // implement it. Any other context leaves the listener null, and brand clicks are then
        // ignored.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            mainDrawerListener = (MainDrawerListener) activity;
        }
    }

    /**
     * Uses plain String.compareTo, so keys are ordered by character code. For example, "B" sorts
     * before "a".
     */
    class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            return lhs.compareTo(rhs);
        }
    }

    /**
     * A group row, whose letter is the map key and whose children are the brands under that key.
     */
    public class BrandContent {
        public List<BrandChildContent> childList;
        public String letter;
    }

    /**
     * A brand row, holding the brand's brandId and brandName.
     */
    public class BrandChildContent {
        public String id;
        public String name;
    }
}
