/*
 * Shows a paged list of hot car models for one model type, read from the fragment arguments, and
 * loads more pages as the list is scrolled. Page 1 is requested once, by whichever of
 * setUserVisibleHint or onCreateView first sees the fragment visible, guarded by isFirstShow.
 * getHotCars turns modelType into a Body and Type pair through getModelInfo and requests the page.
 * Its callback appends the results to lstSource, which the adapter shares, then refreshes the
 * list. The scroll listener asks for the next page, and isLoading and noMoreCars are shared
 * between it and the callbacks to stop duplicate or useless requests.
 */
package com.sohu.auto.sohuauto.modules.searchcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.Constant;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.sohuauto.modules.cardetail.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.HotCarsAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.HotCarInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.HotCarsResponse;
import com.sohu.auto.sohuauto.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 热门车型列表
 * modelType 向服务器发送请求获取数据时需要转换成 body和type，参看getModelInfo方法
 */
public class HotCarsFragment extends ProgressFragment {
    List<HotCarInfo> lstSource; // 数据源
    HotCarsAdapter adapter; // RecyclerView适配器
    String modelType; // 车型类型，默认为10
    /**
     * Set true in onCreate and cleared by the first visible load, so page 1 is fetched once even
     * though both setUserVisibleHint and onCreateView can trigger it.
     */
    boolean isFirstShow; // 是否是第一次显示
    /**
     * Set by the scroll listener before a request and cleared in both callbacks, so scrolling
     * starts no second request while one is in flight; clearing it on failure lets a later scroll
     * retry.
     */
    boolean isLoading;//是否正在加载数据
    /**
     * Set when page 1 is empty or a page returns fewer than HOT_CARS_PAGE_SIZE items; once set,
     * the scroll listener stops requesting.
     */
    boolean noMoreCars;//是否没有车型数据了

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirstShow) {
            isFirstShow = false;
            getHotCars(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isFirstShow = true;
        isLoading = false;
        noMoreCars = false;
        // Falls back to "10" when the arguments lack a non-empty modelType, which getModelInfo
        // maps to Body 2, Type 6.
        modelType = "10";
        Bundle bundle = getArguments();
        if (bundle != null && !StringUtils.isEmpty(bundle.getString("modelType"))) {
            modelType = bundle.getString("modelType");
            LogUtil.d(this.getClass().getSimpleName(), "modelType=" + modelType);
        } else {
            LogUtil.d(this.getClass().getName(), "获取bundle中modelType信息失败");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_cars, container, false);
        // The superclass view is what gets returned; the inflated layout is only handed to it
        // through setContentView, and the progress state stays until a page-1 callback switches to
        // content or no data.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView(view, inflater);
        setContentView(view);
        showProgress();
        if (getUserVisibleHint() && isFirstShow) {
            isFirstShow = false;
            getHotCars(1);
        }
        return v;
    }

    private void initView(View view, LayoutInflater inflater) {
        lstSource = new ArrayList<HotCarInfo>();
        adapter = new HotCarsAdapter(getActivity(), lstSource);
        RecyclerView rvList = (RecyclerView) view.findViewById(R.id.rvList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(linearLayoutManager); // 设置线性布局
        adapter.setOnScrollListener(rvList, new BaseAdapter.OnScrollListener() {

            @Override
            public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pages already loaded, derived from the list size: with 40 items and a page size
                // of 20 this is 2, so page 3 is requested next.
                int pageNo = (int) Math.ceil(lstSource.size() / Constant.HOT_CARS_PAGE_SIZE);//获取当前页码
                if(!noMoreCars && pageNo < Constant.HOT_CARS_MAX_PAGE){//可以获取更多时
                    // Loads only when the last visible position reaches the item count and no
                    // request is in flight.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount && (!isLoading)) {
                        isLoading = true;
                        LogUtil.d(this.getClass().getSimpleName(), "get pageNo=" + (pageNo+1));
                        getHotCars(pageNo + 1);
                    }
                }
            }

            @Override
            public void onScrollState(int state) {
            }
        });

        adapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                Intent toCarDetailActivity = new Intent(getActivity(), CarDetailActivity.class);
                toCarDetailActivity.putExtra("model_id", "" + lstSource.get(itemPos).modelId);//车型Id
                startActivity(toCarDetailActivity);
            }
        });
        rvList.setAdapter(adapter);
    }

    /**
     * 用来判断服务器车型查询所用到的参数
     */
    private class ModelInfo{
        /**
         * Filled in by getModelInfo and read by getHotCars as the type and body query parameters.
         */
        public int Type;
        public int Body;
    }

    /**
     * 获取热门车数据
     */
    private void getHotCars(final int pageNo) {
        ModelInfo modelInfo = new ModelInfo();//车型的Body和Type信息
        if(!getModelInfo(modelInfo)) {
            LogUtil.d(this.getClass().getSimpleName(), "解析body,type出错 modelType:" + modelType);
            showNoData();
            return;
        }

        SearchCarNetwork.getInstance().getHotCars(pageNo, modelInfo.Type, modelInfo.Body, new Callback<HotCarsResponse<HotCarInfo>>() {
            @Override
            public void success(HotCarsResponse<HotCarInfo> hotCarInfoHotCarsResponse, Response response) {
                // Ignores responses that arrive once the fragment has no activity.
                if (getActivity() == null) {
                    return;
                }

                List<HotCarInfo> lst = hotCarInfoHotCarsResponse.Result;
                // An empty first page means no data at all; an empty or null later page only marks
                // the end and keeps what is already shown.
                if (pageNo == 1 && (lst == null || lst.size() == 0)) {
                    isLoading = false;
                    noMoreCars = true;
                    showNoData();
                } else {
                    if(lst == null || lst.size() < Constant.HOT_CARS_PAGE_SIZE){//少于最大数据条数则表示没有更多
                        noMoreCars = true;
                    }
                    if (lst != null) {
                        lstSource.addAll(lst);
                    }
                    isLoading = false;
                    showContent();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if(getActivity() == null) {
                    return;
                }
                isLoading = false;
                // Only a failed first page switches to the no-data state; later failures keep the
                // loaded items.
                if (pageNo == 1) {
                    showNoData();
                }
                LogUtil.d(this.getClass().getSimpleName(), error.getMessage());
            }
        });
    }

    /**
     * 从modelType中获取对应的Body和Type，用于根据车型获取车型信息
     * @return bool为true表示正常获取，为false表示modelType不符合返回值规则
     */
    private boolean getModelInfo(ModelInfo modelInfo) {
        int Body = 0;
        int Type = 0;
        // Codes 0 to 5 use Body 0 and the code itself as Type; 10 and 11 use Type 6 with Body 2 or
        // 1. Any other number returns false and leaves modelInfo untouched, while a non-numeric
        // modelType makes parseInt throw.
        switch (Integer.parseInt(modelType)) {
            case 0:
                Body = 0;
                Type = 0;
                break;
            case 1:
                Body = 0;
                Type = 1;
                break;
            case 2:
                Body = 0;
                Type = 2;
                break;
            case 3:
                Body = 0;
                Type = 3;
                break;
            case 4:
                Body = 0;
                Type = 4;
                break;
            case 5:
                Body = 0;
                Type = 5;
                break;
            case 10:
                Body = 2;
                Type = 6;
                break;
            case 11:
                Body = 1;
                Type = 6;
                break;
            default:
                return false;
        }

        modelInfo.Body = Body;
        modelInfo.Type = Type;
        return true;
    }
}
