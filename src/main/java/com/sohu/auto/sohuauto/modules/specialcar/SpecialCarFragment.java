/*
 * Shows a paged, filterable list of discounted car offers for one city, fetched as JSON over HTTP
 * on a worker thread. The filter state (city, brand, model, price range, level and sort) lives in
 * fields. Each filter change scrolls to the top and calls autoRefresh on the pull-to-refresh
 * layout, whose handler bumps refreshGeneration and starts a refresh download of page 0. Scrolling
 * to the end starts a load-more download of currentPage + 1 while pages remain. The download
 * thread builds its query from the fields, drops some rows and posts the result to the UI thread,
 * where carList, the list the adapter renders, is replaced or extended. onCreateView must run
 * initData before initView, and onViewCreated starts the first refresh.
 */
package com.sohu.auto.sohuauto.modules.specialcar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.sohuauto.MainDrawerListener;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.AutoLoadMoreRecyclerView;
import com.sohu.auto.sohuauto.base.NewBaseViewHolder;
import com.sohu.auto.sohuauto.base.SimpleBaseAdapter;
import com.sohu.auto.sohuauto.base.UmengStatisticFragment;
import com.sohu.auto.sohuauto.components.MyPtrFrameLayout;
import com.sohu.auto.sohuauto.components.PhoneDialog;
import com.sohu.auto.sohuauto.components.VerticalSpaceItemDecoration;
import com.sohu.auto.sohuauto.modules.account.activity.LctCity;
import com.sohu.auto.sohuauto.modules.searchcar.activity.InquiryPriceActivity;
import com.sohu.auto.sohuauto.modules.searchcar.activity.SelectCarModelActivity;
import com.sohu.auto.sohuauto.modules.specialcar.activity.SpecialCarDetailActivity;
import com.sohu.auto.sohuauto.modules.specialcar.entitys.SpecialCar;
import com.sohu.auto.sohuauto.modules.specialcar.entitys.SpecialCarResult;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;
import com.sohu.auto.sohuauto.utils.LocateUtil;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.NetStateUtil;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.parceler.apache.commons.lang.StringUtils;

/**
 * Takes filter choices from two routes: activities it starts (city picker, model picker) report
 * through onActivityResult, and the host activity's drawer reports through onConditionSelected.
 */
public class SpecialCarFragment extends UmengStatisticFragment implements
        View.OnClickListener {
    /**
     * Condition ids sent to the drawer and matched again in onConditionSelected to pick which
     * filter a selection changes.
     */
    public static final int SELECT_BY_CONDITION_ID_PRICE = 1;
    public static final int SELECT_BY_CONDITION_ID_LEVEL = 2;
    public static final int SELECT_BY_CONDITION_ID_SORT = 3;
    private static final String TAG = "SpecialCarFragment";
    /**
     * A refresh replaces the list and ends the pull animation. A load-more appends to the list and
     * clears isLoadingMore.
     */
    public static final int DOWNLOAD_TYPE_REFRESH = 1;
    public static final int DOWNLOAD_TYPE_LOADMORE = 2;
    /**
     * Sent as the pageSize parameter of every request.
     */
    private Integer pageSize = 20;
    /**
     * Maps the drawer's price index to the priceRange query value, so index 0 sends "all" and
     * index 3 sends "3". onConditionSelected uses the index directly, so it must stay within 0..9.
     */
    private final String[] priceKV = {"all", "1", "2", "3", "4", "5", "6",
            "7", "8", "9"};
    /**
     * Maps the level index to autoLevel in the same way. Past index 6 the index and the value
     * differ: index 7 sends "8" and index 9 sends "13".
     */
    private final String[] levelKV = {"all", "1", "2", "3", "4", "5", "6",
            "8", "7","13"};
    /**
     * Sort query values by drawer index. Index 0, "fd", is also the default that initData sets.
     */
    private final String[] sortKV = {"fd", "pd", "pa"};
    /**
     * Stops a second load-more from starting while one runs. onLoadMore sets it, and the UI-thread
     * callback of that download clears it on success or failure.
     */
    private Boolean isLoadingMore = false;
    /**
     * Paging state from the last applied response. Load-more continues only while currentPage <
     * totalPage.
     */
    private Integer currentPage;
    private Integer totalPage = 0;
    /**
     * Created once in initData and changed only in place, so the adapter keeps reading the same
     * list object.
     */
    private List<SpecialCar> carList;
    private String priceRange;
    private String autoLevel;
    private String selectBrandId;
    private String selectModelId;
    private String selectTrimmId;
    private String sort;
    private String cityId;
    /**
     * cityNow is the city the list was last loaded for. onResume compares it with cityName to
     * decide whether to reload.
     */
    private String cityName, cityNow;
    private MyPtrFrameLayout mPtrClassicFrameLayout;
    private AutoLoadMoreRecyclerView recyclerView;
    private SimpleBaseAdapter<SpecialCar> mListAdapter;
    private LinearLayout noContentView, loadingView;
    private MainDrawerListener mainDrawerListener;
    private String selectPrice;
    private String selectLevel;
    private String selectSort;
    private String selectModelName;
    /**
     * Drawer indices kept so the drawer can reopen with the current choice marked.
     */
    private int selectPriceNum, selectLevelNum, selectSortNum;
    private TextView title;
    private TextView tvCity, tvModel, tvPrice, tvLevel, tvSort;
    private ImageView loadingImageView;
    private PhoneDialog mPhoneDialog;
    /**
     * Set only after a page comes back shorter than its page size. It blocks load-more until the
     * next refresh resets it.
     */
    private boolean isFullLoaded;//是否加载完所有的数据
    /**
     * Incremented at each refresh start. A download records the value when it is built and applies
     * its rows only if the value still matches, so an older, slower download cannot overwrite a
     * newer list.
     */
    private int refreshGeneration = 0;

    public SpecialCarFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_special_car, container, false);
        // initData must come first: initRecyclerView hands carList to the adapter, and
        // initActionBar shows cityName.
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AnimationDrawable)loadingImageView.getBackground()).start();
        // The first load is started here, once every view field has been assigned.
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("tagView", "SpecialCarFragment onResume");
        // Rereads the city from the application. If it differs from cityNow, the list reloads from
        // the top.
        initLocation();
        tvCity.setText(cityName);
        if (cityNow != null && !cityNow.equals(cityName)) {
            cityNow = cityName;
            recyclerView.scrollToPosition(0);
            refreshData();
        }
    }

    private void refreshData() {
        // Shows the loading tip and starts an animated refresh. The PtrHandler's onRefreshBegin
        // then starts the download.
        noContentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        mPtrClassicFrameLayout.autoRefresh(true);
    }

    private void initData() {
        initLocation();
        cityName = sohuAutoNewsApplication.manualLocatcity;
        cityId = LocateUtil.getCityCode(getActivity(), cityName);
        cityNow = cityName;
        selectPriceNum = 0;
        selectLevelNum = 0;
        carList = new ArrayList<>();
        // Starting filters: index 0 of the price and level tables, "0" for the brand, model and
        // trim ids, and sort "fd".
        priceRange = priceKV[0];
        autoLevel = levelKV[0];
        selectBrandId = "0";
        selectModelId = "0";
        selectTrimmId = "0";
        currentPage = 0;
        sort = "fd";
        isFullLoaded = false;
    }

    /**
     * Reads the manually chosen city from the application and resolves its id with LocateUtil.
     * Both initData and onResume call it.
     */
    public void initLocation(){
        cityName = sohuAutoNewsApplication.manualLocatcity;
        cityId = LocateUtil.getCityCode(getActivity(), cityName);
    }
    private void initView(View view) {
        initActionBar(view);
        initCustomView();
        initPtrLayout();
        initRecyclerView();
        mPhoneDialog = new PhoneDialog(getContext());
    }

    private void initActionBar(View view) {
        view.findViewById(R.id.action_btn_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toLctCity = new Intent(getActivity(),
                        LctCity.class);
                // The chosen city comes back under request code 101 in onActivityResult.
                startActivityForResult(toLctCity, 101 );
            }
        });

        title = (TextView) view.findViewById(R.id.actionbar_title);
        tvCity = (TextView) view.findViewById(R.id.actionbar_right_text);
        title.setText("特惠");
        tvCity.setText(cityName);
    }

    private void initCustomView() {
        // Uses the view field set in onCreateView, so it must run after that assignment.
        tvModel = (TextView) view.findViewById(R.id.tv_car_model);
        tvPrice = (TextView) view.findViewById(R.id.tv_car_price);
        tvLevel = (TextView) view.findViewById(R.id.tv_car_level);
        tvSort = (TextView) view.findViewById(R.id.tv_car_sort);
        view.findViewById(R.id.ll_car_model).setOnClickListener(this);
        view.findViewById(R.id.ll_car_price).setOnClickListener(this);
        view.findViewById(R.id.ll_car_level).setOnClickListener(this);
        view.findViewById(R.id.ll_car_sort).setOnClickListener(this);
        noContentView = (LinearLayout) view.findViewById(R.id.emptyTip);
        loadingView = (LinearLayout) view.findViewById(R.id.loadingTip);
        loadingImageView = (ImageView) view.findViewById(R.id.iv_loadingTip);

    }

    private void initPtrLayout() {
        PtrHandler handler = new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                    View header) {
                // Lets a pull start only when the content can be pulled down, as the library's
                // default check decides.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content,
                        header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Runs before the thread starts, so downloads already in flight carry the old
                // generation and their rows are not applied.
                isFullLoaded = false;//设置未加载完所有数据
                refreshGeneration++;
                new DownLoadDataThread(DOWNLOAD_TYPE_REFRESH, 0).start();
            }
        };
        mPtrClassicFrameLayout = (MyPtrFrameLayout) view
                .findViewById(R.id.ptr_fragment_special_car);
        mPtrClassicFrameLayout.setPtrHandler(handler);
    }

    private void initRecyclerView() {
        recyclerView = (AutoLoadMoreRecyclerView) view.findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Spacing of 50 dp, converted to pixels for the decoration.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(
                DensityUtils.dip2px(getActivity(), 50)));

        // The three view ids passed here are the ones the item click listener below switches on.
        mListAdapter = new SimpleBaseAdapter<SpecialCar>(carList,
                R.layout.list_item_special_car, true, R.id.item_specialCar,
                R.id.ll_action_call, R.id.ll_action_ask) {
            @Override
            protected void convert(NewBaseViewHolder holder,
                    SpecialCar data) {
                // Display number: the first comma-separated entry, with dashes turned into spaces
                // and 转 turned into a dash. For example, "1-2转3,4" becomes "1 2-3". The call
                // action still passes the full phone string.
                String phoneNum = data.phone.split(",")[0].replaceAll("-", " ").replaceAll("转", "-");
                // Title is brand plus model, then the year with 款 when modelYear is non-empty (a
                // single space otherwise), then the trim name.
                NewBaseViewHolder.setText(holder, R.id.tv_model_name,
                        data.brandName + data.modelZHName + " "
                                + (StringUtils.isEmpty(data.modelYear) ?  " " : data.modelYear+"款 ")
                                + data.trimmZHName);
                NewBaseViewHolder.setText(holder, R.id.tv_model_price_dealer, data.pricePromotion
                        + "万");
                NewBaseViewHolder.setText(holder, R.id.tv_model_price_guide, data.priceRef + "万");
                NewBaseViewHolder.setText(holder, R.id.tv_dealer_name, data.dealerShortName);
                NewBaseViewHolder.setText(holder, R.id.tv_dealer_nums, data.carStatus);
                NewBaseViewHolder.setText(holder, R.id.tv_price_drop_num, data.jiangE + "万");
                // The row shows jiangFu with a leading minus. Rows whose numeric part is above 50
                // never reach carList.
                NewBaseViewHolder.setText(holder, R.id.tv_price_drop_percent, "-" + data.jiangFu);
                NewBaseViewHolder.setText(holder, R.id.tv_dealer_phonenum, phoneNum);
                // Strikes through the guide price so it reads against the dealer price.
                NewBaseViewHolder.setStrikeThrough(holder, R.id.tv_model_price_guide);
            }};
        mListAdapter.setOnItemClickListener(new NewBaseViewHolder.OnClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Ignores positions past the end of carList.
                if (position < carList.size()) {
                    SpecialCar car = carList.get(position);
                    Intent toDetailIntent;
                    switch (view.getId()) {
                        case R.id.item_specialCar:
                            if (carList.get(position) != null) {
                                toDetailIntent = new Intent(getActivity(),
                                        SpecialCarDetailActivity.class);
                                // Unlike the list row, the detail title leaves out the brand name.
                                String TrimmName = car.modelZHName + " "
                                        + (StringUtils.isEmpty(car.modelYear) ?  " " : car.modelYear+"款 ")
                                        + car.trimmZHName;
                                // Ids are sent as strings by concatenating them with "".
                                toDetailIntent.putExtra("brandId", "" + car.brandId);
                                toDetailIntent.putExtra("modelId", "" + car.modelId);
                                toDetailIntent.putExtra("trimmName", TrimmName);
                                toDetailIntent.putExtra("trimmId", "" + car.trimmId);
                                toDetailIntent.putExtra("dealerId", "" + car.dealerId);
                                toDetailIntent.putExtra("promotion_qid",carList.get(position).getPromotionID());
                                startActivity(toDetailIntent);
                            }
                            break;
                        case R.id.ll_action_call:
                            mPhoneDialog.handlePhoneNum(car.phone);
                            break;
                        case R.id.ll_action_ask:
                            // Logs an analytics event before opening the price inquiry screen.
                            MobclickAgent.onEvent(getContext(), "priceQuery_privilege_list");
                            Intent intent = new Intent(getContext(), InquiryPriceActivity.class);
                            intent.putExtra("trim_id", "" + car.trimmId);
                            intent.putExtra("dealer_id", "" + car.dealerId);
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(mListAdapter);
        recyclerView
                .setOnLoadMoreListener(new AutoLoadMoreRecyclerView.OnLoadMoreListener() {

                    @Override
                    public void onLoadMore() {
                        // Example: with currentPage 2 and totalPage 5, online, not fully loaded
                        // and nothing loading, page 3 is requested.
                        if (NetStateUtil.isNetworkConnected(getActivity())
                                && !isFullLoaded
                                && currentPage < totalPage
                                && isLoadingMore == false) {
                            LogUtil.d(TAG, "Load more currentPage:"
                                    + String.valueOf(currentPage) + "totalPage:"
                                    + String.valueOf(totalPage));
                            isLoadingMore = true;
                            // The progress footer is added after the last row. The download's
                            // UI-thread callback hides it again.
                            mListAdapter.showProgressFooter(true);
                            mListAdapter.notifyItemInserted(mListAdapter
                                    .getItemCount());
                            new DownLoadDataThread(DOWNLOAD_TYPE_LOADMORE,
                                    currentPage + 1).start();
                        }
                    }
                });
    }

    /**
     * Fetches one page off the UI thread. A refresh zeroes currentPage and totalPage here, on the
     * worker thread. The page results, isFullLoaded and carList, which the adapter holds, are
     * changed only inside runOnUiThread.
     */
    private class DownLoadDataThread extends Thread {
        /**
         * Rows from this response that pass the jiangFu check. The list is built on the worker
         * thread and moved into carList only on the UI thread.
         */
        private List<SpecialCar> pureCars;
        private int askPage;
        private int type;
        /**
         * The constructor runs on the UI thread from onRefreshBegin or onLoadMore, so this
         * captures the generation current when the request was made.
         */
        private int generation;
        /**
         * These stay null when the response has no list, and then paging state is left unchanged.
         */
        private Integer newCurrentPage;
        private Integer newTotalPage;
        /**
         * True when a non-empty page holds fewer rows than the response's pageSize.
         */
        private boolean pageShort;

        DownLoadDataThread(int type, int askPage) {
            this.type = type;
            this.generation = refreshGeneration;
            this.pureCars = new ArrayList<>();
            this.askPage = askPage;
        }

        @Override
        public void run() {
            if (type == DOWNLOAD_TYPE_REFRESH) {
                // With both at zero, onLoadMore's currentPage < totalPage check fails until the
                // refresh result is applied, so no load-more starts in between.
                currentPage = 0;
                totalPage = 0;
            }
            // Filter fields are read here, when the thread runs, so a filter changed between
            // starting the thread and this line is already included.
            String urlStr = "http://deals.example/todb/get_jiangjia_rank_jsonp.html?"
                    + "brandId="
                    + selectBrandId
                    + "&modelId="
                    + selectModelId
                    + "&trimmId="
                    + selectTrimmId
                    + "&currentPage="
                    + askPage
                    + "&pageSize="
                    + String.valueOf(pageSize)
                    + "&priceRange="
                    + priceRange
                    + "&autoLevel="
                    + autoLevel
                    + "&sort="
                    + sort
                    + "&cityId=" + cityId;
            LogUtil.d(TAG, urlStr);
            HttpURLConnection uRLConnection = null;
            InputStream inputStream = null;
            BufferedReader br = null;
            try {
                URL url = new URL(urlStr);
                uRLConnection = (HttpURLConnection) url
                        .openConnection();
                inputStream = uRLConnection.getInputStream();
                // The body is decoded as GBK and joined line by line without line breaks before
                // Gson parses it.
                br = new BufferedReader(new InputStreamReader(
                        uRLConnection.getInputStream(), "gbk"));
                String response = "";
                String readLine = null;
                while ((readLine = br.readLine()) != null) {
                    response += readLine;
                }
                Gson gson = new Gson();
                // For an empty body fromJson returns null. The next dereference then throws, and
                // the catch block handles it like a network failure.
                SpecialCarResult result = gson
                        .fromJson(response, new TypeToken<SpecialCarResult>() {
                        }.getType());
                // A null list leaves paging unchanged. An empty list still updates currentPage and
                // totalPage but adds no rows.
                if (result.list != null) {
                    if (result.list.size() > 0) {
                        pureCars.clear();
                        for(SpecialCar specialCar : result.list){
                            // Keeps only rows whose jiangFu, minus its last character, parses to
                            // a number of at most 50: "35" plus one trailing character becomes
                            // 35 and is kept, 51 is dropped. A non-numeric or empty jiangFu
                            // skips only that row.
                            try {
                                if(Double.parseDouble(specialCar.jiangFu.substring(0,specialCar.jiangFu.length()-1)) <=50){
                                    pureCars.add(specialCar);
                                }
                            } catch (RuntimeException ignored) {
                            }
                        }
                        // Uses the pageSize from the response. For example, 13 rows with a
                        // pageSize of 20 marks the last page.
                        if(result.list.size()<result.pageSize)//获取到的数据少于每页个数
                            pageShort = true;//已加载完所有数据
                    }
                    newCurrentPage = result.currentPage;
                    newTotalPage = result.totalPage;
                    LogUtil.d(TAG, "result.list:" + result.list.size() + "   result.currentPage:" + result.currentPage + "  result.totalPage:" + result.totalPage);
                }
                // When the fragment is detached, the result is dropped and no view is touched.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mListAdapter.showProgressFooter(false);
                            // A refresh replaces the list and a load-more appends to it. Clearing
                            // must stay on the UI thread, next to addAll and notifyDataSetChanged,
                            // so the adapter never sees a half-updated list. Results started
                            // before the latest refresh are not applied.
                            if (generation == refreshGeneration) {
                                if (type == DOWNLOAD_TYPE_REFRESH) {
                                    carList.clear();
                                }
                                carList.addAll(pureCars);
                                if (newCurrentPage != null) {
                                    currentPage = newCurrentPage;
                                    totalPage = newTotalPage;
                                }
                                if (pageShort) {
                                    isFullLoaded = true;
                                }
                            }
                            // The notify call and the empty/loading tips run even when the
                            // generation check skipped the update.
                            mListAdapter.notifyDataSetChanged();
                            if (carList.size() > 0) {
                                noContentView.setVisibility(View.GONE);
                                loadingView.setVisibility(View.GONE);
                            } else {
                                loadingView.setVisibility(View.GONE);
                                noContentView.setVisibility(View.VISIBLE);
                            }
                            // A refresh ends the pull animation. A load-more clears its guard so
                            // the next scroll to the end can fetch.
                            if (type == DOWNLOAD_TYPE_REFRESH) {
                                mPtrClassicFrameLayout.refreshComplete();
                            } else if (type == DOWNLOAD_TYPE_LOADMORE) {
                                isLoadingMore = false;
                            }
                        }
                    });
                }

            } catch (Exception e) {
                // Network, parse and null-result failures all land here. The UI is tidied as on
                // success, but carList and paging are not changed.
                LogUtil.d(TAG, "Exception" + e.toString());
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (type == DOWNLOAD_TYPE_REFRESH) {
                                mPtrClassicFrameLayout.refreshComplete();
                            } else if (type == DOWNLOAD_TYPE_LOADMORE) {
                                // The footer sits just after the last row, at position
                                // carList.size(), so it is removed only when rows exist.
                                if (carList.size() > 0) {
                                    mListAdapter.showProgressFooter(false);
                                    mListAdapter.notifyItemRemoved(carList.size());// 移除最后一个加载条目
                                }
                                isLoadingMore = false;
                            }
                            LogUtil.d(TAG, "carList.size(): " + carList.size() + "_" + "currentPage:" + String.valueOf(currentPage));
                            if (carList.size() == 0) {
                                loadingView.setVisibility(View.GONE);
                                noContentView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    e.printStackTrace();
                }
            } finally {
                // Runs on success and on failure: closes the reader and stream, ignoring close
                // errors, then disconnects.
                try {
                    if (br != null) br.close();
                    if (inputStream != null) inputStream.close();
                } catch (IOException ignored) {
                }
                if (uRLConnection != null) uRLConnection.disconnect();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The model filter opens a picker whose answer returns through onActivityResult. Price,
        // level and sort open the host's drawer with the current index, and the answer returns
        // through onConditionSelected.
        switch (v.getId()) {
            case R.id.ll_car_model:
                Intent intent = new Intent(getActivity(),
                        SelectCarModelActivity.class);
                intent.putExtra("type", SelectCarModelActivity.PAGE_TYPE_SELECT_MODEL);
                startActivityForResult(intent, SelectCarModelActivity.START_INTENT_CODE_SELECT_MODEL);
                // Applies a custom enter and exit animation to the picker transition.
                getActivity().overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
                break;

            case R.id.ll_car_price:
                if (mainDrawerListener != null)
                    mainDrawerListener.onSpecialCarDrawerOpen(7, SELECT_BY_CONDITION_ID_PRICE, "价格",
                            selectPriceNum);

                break;

            case R.id.ll_car_level:
                if (mainDrawerListener != null)
                    mainDrawerListener.onSpecialCarDrawerOpen(7, SELECT_BY_CONDITION_ID_LEVEL, "级别",
                            selectLevelNum);
                break;
            case R.id.ll_car_sort:
                if (mainDrawerListener != null)
                    mainDrawerListener.onSpecialCarDrawerOpen(7, SELECT_BY_CONDITION_ID_SORT, "降幅最高",
                            selectSortNum);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                // A cancelled pick or a result without extras changes nothing.
                if (data == null || data.getExtras() == null) {
                    break;
                }
                cityName = data.getExtras().getString("city");
                tvCity.setText(cityName);
                cityId = LocateUtil.getCityCode(getActivity(), cityName);
                recyclerView.scrollToPosition(0);
                // Reloads from the top with the new city id through the refresh handler.
                mPtrClassicFrameLayout.autoRefresh(true);
                break;

            case SelectCarModelActivity.START_INTENT_CODE_SELECT_MODEL:
                // The "all" result resets the brand and model ids to "0". A car result reads the
                // new ids from the extras. The trim id is not touched, and any other result code
                // still refreshes with the old filters.
                if(resultCode == SelectCarModelActivity.RESULT_INTENT_CODE_ALL){//选择全部
                    selectBrandId = "0";
                    selectModelId = "0";
                    tvModel.setText("车型");
                }else if(resultCode == SelectCarModelActivity.RESULT_INTENT_CODE_CAR){
                    selectBrandId = data.getStringExtra("brand_id");
                    selectModelId = data.getStringExtra("model_id");
                    selectModelName = data.getStringExtra("model_name");
                    tvModel.setText(selectModelName);
                }
                recyclerView.scrollToPosition(0);
                mPtrClassicFrameLayout.autoRefresh(true);
                break;

            default:
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the host reference so the drawer callback is no longer used.
        mainDrawerListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only for an AppCompatActivity host, and the cast needs that activity
        // to implement MainDrawerListener.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            mainDrawerListener = (MainDrawerListener) activity;
        }
    }

    /**
     * value indexes the table for its condition, so it must be 0..9 for price and level and 0..2
     * for sort. Each branch ends by scrolling to the top and calling autoRefresh, which runs
     * onRefreshBegin.
     */
    public void onConditionSelected(int conditionId, int value, String content) {
        LogUtil.d("MainDrawer", "SpecialCarFragment conditionId:" + conditionId
                + " value:" + value + " content:" + content);
        if (conditionId == SELECT_BY_CONDITION_ID_PRICE) {
            selectPrice = content;
            selectPriceNum = value;
            // When content equals this literal, the label falls back to the filter's default text.
            if (selectPrice.equals("不限")) {
                tvPrice.setText("价格");
            } else {
                tvPrice.setText(selectPrice);
            }
            priceRange = priceKV[selectPriceNum];
            recyclerView.scrollToPosition(0);
            mPtrClassicFrameLayout.autoRefresh(true);
        } else if (conditionId == SELECT_BY_CONDITION_ID_LEVEL) {
            selectLevel = content;
            selectLevelNum = value;
            if (selectLevel.equals("不限")) {
                tvLevel.setText("级别");
            } else {
                tvLevel.setText(selectLevel);
            }
            autoLevel = levelKV[selectLevelNum];
            recyclerView.scrollToPosition(0);
            mPtrClassicFrameLayout.autoRefresh(true);
        } else if (conditionId == SELECT_BY_CONDITION_ID_SORT) {
            selectSort = content;
            selectSortNum = value;
            // The sort label always shows the chosen content and has no default fallback.
            tvSort.setText(content);
            sort = sortKV[selectSortNum];
            recyclerView.scrollToPosition(0);
            mPtrClassicFrameLayout.autoRefresh(true);
        }
    }
}
