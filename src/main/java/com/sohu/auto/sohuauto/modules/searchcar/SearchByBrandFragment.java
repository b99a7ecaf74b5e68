/*
 * Shows car brands loaded from a bundled JSON asset in an indexed expandable list, plus a
 * side-slip drawer that holds either the model series of a chosen brand or one of three swapped-in
 * child fragments. onCreateView builds the views, then creates the shared brand list and adapter,
 * then starts a background task that fills that list and attaches the adapter. Tapping a brand row
 * or a hot-car grid cell calls getCarModeList, which fetches series over the network into the
 * drawer's own list. onVisibleUser separately fetches tags and stores them in the first brand
 * entry. The drawer shows either its series list or its content frame, and the back key closes the
 * drawer first.
 */
package com.sohu.auto.sohuauto.modules.searchcar;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IndexIndicatorView;
import com.sohu.auto.sohuauto.components.IphoneTreeView;
import com.sohu.auto.sohuauto.components.LoadingDialog;
import com.sohu.auto.base.widget.SideSlipView;
import com.sohu.auto.sohuauto.modules.account.CollectionCarFragment;
import com.sohu.auto.sohuauto.modules.cardetail.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CarModelSeriesAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.SearchByBrandAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarBrand;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModel;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelSeries;
import com.sohu.auto.sohuauto.modules.searchcar.entities.TagSelectedCarInfo;
import com.sohu.auto.sohuauto.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.network.TagSelectedCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ConvertUtil;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.NetStateUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToastUtils;
import com.sohu.auto.sohuauto.utils.ToolUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchByBrandFragment extends BaseFragment implements View.OnClickListener {
    private IphoneTreeView itvBrands;
    private SearchByBrandAdapter mAdapter;
    private View headView;
    private IndexIndicatorView mIndexView;
    private RelativeLayout searchByBrandTab;
    /**
     * Brand entries behind mAdapter. ReadBrandDataAsyncTask appends to it once, and onVisibleUser
     * may put a tag entry at index 0.
     */
    private List<CarBrand> mListExpand;

    private IphoneTreeView mSeriesListView;
    /**
     * Series groups shown in the drawer list; cleared and rebuilt on each successful model fetch.
     */
    private List<CarModelSeries> mCarSeriesList;
    private CarModelSeriesAdapter mSeriesAdapter;
    private LoadingDialog loadingDialog;
    private SideSlipView sideslipView;
    private TextView closeTv;
    private FragmentManager fragmentManager;
    private LinearLayout llMyCollection;
    private LinearLayout llBrowserHistory;
    private LinearLayout llRanking;
    private ViewGroup frameLayout;
    private TextView seriesTetleTv;

    /**
     * Brand ids for the hot-car grid, looked up by grid position in onGridItemClick and also
     * handed to the adapter.
     */
    private int hotcar_id[] = {191, 197, 145, 201, 199, 214, 205,
            184, 215, 170, 212, 211, 216, 242, 235};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_by_brand, container, false);
        // initViews must run before initdata, because initdata passes the detached
        // searchByBrandTab to the adapter.
        initViews(view);
        initdata();
        // Started after initdata so mListExpand and mAdapter already exist when onPostExecute
        // fills and attaches them.
        new ReadBrandDataAsyncTask().execute();
        return view;
    }

    private void initViews(View view) {
        initFrameLayout(view);
        initBrands(view);
        initSideSlipView(view);
        loadingDialog = new LoadingDialog(getActivity());
    }

    public void initFrameLayout(View view) {
        searchByBrandTab = (RelativeLayout) view.findViewById(R.id.search_by_brand_tab);
        // The tab is removed from the inflated layout and kept only as a field for the adapter;
        // Android lets a view have just one parent at a time.
        ViewGroup parentView = (ViewGroup) searchByBrandTab.getParent();
        parentView.removeView(searchByBrandTab);
        llMyCollection = (LinearLayout) searchByBrandTab.findViewById(R.id.ll_my_collection);
        llBrowserHistory = (LinearLayout) searchByBrandTab.findViewById(R.id.ll_browser_history);
        llRanking = (LinearLayout) searchByBrandTab.findViewById(R.id.ll_ranking);
        llMyCollection.setOnClickListener(this);
        llBrowserHistory.setOnClickListener(this);
        llRanking.setOnClickListener(this);
    }

    public void initBrands(View view) {
        itvBrands = (IphoneTreeView) view.findViewById(R.id.itv_listView);
        mIndexView = (IndexIndicatorView) view.findViewById(R.id.iiv_indexView);
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_drawer_group, null);
        // The same headView instance also serves as the pinned header of mSeriesListView; its
        // height is 40dp plus 2px.
        itvBrands.setHeaderView(headView, ToolUtil.dipToPx(getActivity(), 40) + 2);
        TextView emptyView = new TextView(getActivity());
        emptyView.setHeight(ToolUtil.dipToPx(getActivity(), 50));
        // A blank 50dp footer pads the end of the list.
        itvBrands.addFooterView(emptyView);
    }

    private void initSideSlipView(View view) {
        sideslipView = (SideSlipView) view.findViewById(R.id.sideSlipView);
        closeTv = (TextView) view.findViewById(R.id.drawer_inner_btn_right);
        seriesTetleTv = (TextView)view.findViewById(R.id.drawer_inner_title);
        closeTv.setOnClickListener(this);
        TextView backTv = (TextView) view.findViewById(R.id.drawer_inner_btn_left);
        backTv.setVisibility(View.GONE);
        mSeriesListView = (IphoneTreeView) view.findViewById(R.id.seriesListView);
        mSeriesListView.setHeaderView(headView, ToolUtil.dipToPx(getContext(), 40) + 2);
        TextView emptyView = new TextView(getActivity());
        emptyView.setHeight(ToolUtil.dipToPx(getActivity(), 50));
        mSeriesListView.addFooterView(emptyView);
        // Gives the drawer list an empty adapter up front; each successful fetch in getCarModeList
        // swaps in a new one.
        mCarSeriesList = new ArrayList<>();
        mSeriesAdapter = new CarModelSeriesAdapter(mCarSeriesList);
        mSeriesListView.setAdapter(mSeriesAdapter);
        frameLayout = (ViewGroup)view.findViewById(R.id.frameLayout);
    }

    private void initdata() {
        fragmentManager = getActivity().getSupportFragmentManager();
        mListExpand = new ArrayList<>();
        mAdapter = new SearchByBrandAdapter(mListExpand, hotcar_id, searchByBrandTab);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.drawer_inner_btn_right:
                sideslipView.hide();
                break;
            case R.id.ll_my_collection:
                showMyCollection();
                break;
            case R.id.ll_browser_history:
                showCarsViewHistory();
                break;
            case R.id.ll_ranking:
                showHotRank();
                break;
        }

    }

    /**
     * Opens the drawer in series mode with both the series list and content frame hidden. Offline,
     * it shows a toast and leaves the drawer open and empty; otherwise it shows the loading dialog
     * and requests series for carBrandId.
     */
    public void getCarModeList(int carBrandId) {
        mSeriesListView.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        sideslipView.show();
        seriesTetleTv.setText("选择车型");
        if (!NetStateUtil.isNetworkConnected(getActivity())) {
            ToastUtils.ShowCenter(getActivity(), getResources().getString(R.string.net_error));
        } else {
            loadingDialog.show();
            SearchCarNetwork.getInstance().getVehicleModel(carBrandId, new Callback<LinkedHashMap<String, List<CarModel>>>() {
                @Override
                public void success(LinkedHashMap<String, List<CarModel>> stringListHashMap, Response response) {
                    // The callback can arrive after the fragment is detached; getActivity() is
                    // then null and the response is ignored.
                    if (getActivity() != null) {
                        mCarSeriesList.clear();
                        // LinkedHashMap iterates in insertion order, so groups follow the response
                        // order, e.g. keys A then B become groups 0 and 1.
                        for (String key : stringListHashMap.keySet()) {
                            CarModelSeries mCarSerie = new CarModelSeries();
                            mCarSerie.name = key;
                            mCarSerie.cars = stringListHashMap.get(key);
                            mCarSeriesList.add(mCarSerie);
                        }
                        loadingDialog.dismiss();
                        mSeriesListView.setVisibility(View.VISIBLE);
                        // Each success builds a fresh adapter over the same list and re-registers
                        // the child listener.
                        mSeriesAdapter = new CarModelSeriesAdapter(mCarSeriesList);
                        mSeriesListView.setAdapter(mSeriesAdapter);
                        mSeriesListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                            @Override
                            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                Intent toCarDetailIntent = new Intent(getActivity(), CarDetailActivity.class);
                                // groupPosition and childPosition index straight into
                                // mCarSeriesList and its cars list, so the adapter must list
                                // groups and children in that order.
                                toCarDetailIntent.putExtra("model_id", mCarSeriesList.get(groupPosition).cars.get(childPosition).modelId);
                                startActivity(toCarDetailIntent);
                                // Returning false leaves the click unconsumed by this listener.
                                return false;
                            }
                        });
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (getActivity() != null) {
                        loadingDialog.dismiss();
                        ToastUtils.show(getActivity(), error);
                    }
                }

            });
        }
    }

    /**
     * Puts the collection fragment in the drawer's content frame; replace() discards whichever
     * fragment was there. The other two show methods follow the same steps with a different
     * fragment and title.
     */
    private void showMyCollection() {
        mSeriesListView.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
        seriesTetleTv.setText("我的收藏");
        frameLayout.setVisibility(View.VISIBLE);
        fragmentManager.beginTransaction()
                .replace(R.id.frameLayout, CollectionCarFragment.newInstance(1)).commit();
        sideslipView.show();
    }

    private void showCarsViewHistory() {
        mSeriesListView.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
        seriesTetleTv.setText("浏览历史");
        fragmentManager.beginTransaction()
                .replace(R.id.frameLayout, new ViewHistoryCarDrawerFragment()).commit();
        sideslipView.show();
    }

    private void showHotRank() {
        mSeriesListView.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
        fragmentManager.beginTransaction()
                .replace(R.id.frameLayout, new RankHotCarFragment()).commit();
        seriesTetleTv.setText("热门排行");
        sideslipView.show();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        itvBrands.removeDialogText();
    }

    private class ReadBrandDataAsyncTask extends AsyncTask<Void, Void, List<CarBrand>> {
        @Override
        protected List<CarBrand> doInBackground(Void... params) {
            List<CarBrand> result = new ArrayList<CarBrand>();
            if (getActivity() == null) {
                return result;
            }
            String carBrandString = StringUtils.getFromAssets(getResources(), "CarBrand.json");
            if (!StringUtils.isEmpty(carBrandString)) {
                Gson gson = new Gson();
                List<CarBean> carBrands = gson.fromJson(carBrandString, new TypeToken<List<CarBean>>(){}.getType());
                result = ConvertUtil.convertCarBean(carBrands);
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<CarBrand> result) {
            // On an empty result it returns before any listener is set or the adapter is attached,
            // so the brand list gets no adapter.
            if (getActivity() == null || result.size() == 0) {
                return;
            }
            mListExpand.addAll(result);
            itvBrands.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // Group 0 is ignored; other groups map to the mListExpand entry two positions
                    // earlier, e.g. group 3 reads mListExpand.get(1).
                    if(groupPosition != 0) {
                        getCarModeList(mListExpand.get(groupPosition - 2).list.get(childPosition).id);
                    }
                    return false;
                }
            });
            mAdapter.setOnGridItemClickListener(new SearchByBrandAdapter.OnGridItemClickListener() {
                @Override
                public void onGridItemClick(View v, int position) {
                    // Grid position p picks hotcar_id[p], e.g. position 0 requests brand 191.
                    int carId = hotcar_id[position];
                    getCarModeList(carId);
                }
            });
            // The adapter is attached only after the list is filled, binding it to the index view
            // at the same time.
            itvBrands.setAdapter(mAdapter, mIndexView);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when an open drawer was just hidden, telling the caller the back press
        // was used here.
        boolean want = false;
        if (sideslipView != null && sideslipView.isShow()) {
            sideslipView.hide();
            want = true;
        }
        return want;
    }

    /**
     * Requests tags with argument 8. On a response with Code 0 and a non-empty result, it sorts
     * them by their natural order, which Collections.sort requires TagSelectedCarInfo to define.
     */
    public void onVisibleUser() {
        TagSelectedCarNetwork.getInstance().getTagSelectedCarTags(8, new Callback<TagSelectedCarNetwork.TagSelectedCarResponseJson<List<TagSelectedCarInfo>>>() {
            @Override
            public void success(TagSelectedCarNetwork.TagSelectedCarResponseJson<List<TagSelectedCarInfo>> listTagSelectedCarResponseJson, Response response) {
                if (listTagSelectedCarResponseJson != null && listTagSelectedCarResponseJson.Code != null
                        && listTagSelectedCarResponseJson.Code == 0
                        && listTagSelectedCarResponseJson.result != null
                        && listTagSelectedCarResponseJson.result.size() != 0) {
                    Collections.sort(listTagSelectedCarResponseJson.result);
                    // If entry 0 already has tags, they are replaced in place. Otherwise a
                    // tag-only entry is inserted at index 0 and the adapter is set again. If this
                    // runs before the brand task finishes, that entry lands in the empty list and
                    // the brands are appended after it.
                    if (mListExpand != null && mListExpand.size() > 0 && mListExpand.get(0).lstTags != null) {
                        mListExpand.get(0).lstTags = listTagSelectedCarResponseJson.result;
                        mAdapter.notifyDataSetChanged();
                    } else {
                        CarBrand brand = new CarBrand();
                        brand.cap = "热门标签";
                        brand.lstTags = listTagSelectedCarResponseJson.result;
                        mListExpand.add(0, brand);
                        itvBrands.setAdapter(mAdapter, mIndexView);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures are only logged; the list keeps its current entries.
                LogUtil.e(getClass().getSimpleName(), error.getMessage());
            }
        });
    }
}
