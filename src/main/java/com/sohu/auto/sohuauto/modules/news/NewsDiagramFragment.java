/*
 * Shows a pull-to-refresh, self-paging list of picture groups fetched 20 at a time, and opens a
 * full-picture screen when one is tapped. Loading starts the first time the fragment becomes
 * visible to the user: setUserVisibleHint fetches at once if the view exists, and otherwise sets a
 * flag that onViewCreated picks up. getData sends the request with lastId, where 0 marks a refresh
 * and any other value a load-more. Success and failure both update the shared state lstSource,
 * isLoading, noMoreDatas and lastId, and a refresh resets lastId so that a pending load-more
 * response is dropped.
 */
package com.sohu.auto.sohuauto.modules.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.AutoLoadMoreRecyclerView;
import com.sohu.auto.sohuauto.base.NewBaseViewHolder;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.sohuauto.base.SimpleBaseAdapter;
import com.sohu.auto.sohuauto.components.VerticalSpaceItemDecoration;
import com.sohu.auto.sohuauto.modules.cardetail.activity.FullPicActivity;
import com.sohu.auto.sohuauto.modules.news.entitys.DiagramInfo;
import com.sohu.auto.sohuauto.modules.news.entitys.DiagramResultJson;
import com.sohu.auto.sohuauto.modules.news.entitys.NewsResponse;
import com.sohu.auto.sohuauto.network.NewsNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.NetStateUtil;
import com.sohu.auto.sohuauto.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 新闻-图解fragment
 */
public class NewsDiagramFragment extends ProgressFragment {
    /** 加载完成后显示的view */
    private View contentView;
    /** 包含进度与内容的根view */
    private View baseView;
    private AutoLoadMoreRecyclerView recyclerView;
    private PtrFrameLayout ptrFrameLayout;

    /**
     * Backing list handed to the adapter by reference, so each change here has to be followed by
     * the matching adapter notify call.
     */
    private List<DiagramInfo> lstSource = new ArrayList<>();
    /**
     * True while a load-more request is in flight; it blocks further load-more calls until
     * getDatasCompleted or failure clears it.
     */
    private boolean isLoading;
    /**
     * Set when a page comes back empty or with fewer than 20 items; only a pull-to-refresh clears
     * it.
     */
    private boolean noMoreDatas;
    /** 第一次可见时才加载数据 */
    private boolean isFirstShow;
    /**
     * Records that the first visible hint arrived before the view existed, so onViewCreated has to
     * start the fetch.
     */
    private boolean isViewShow;

    private long lastId;//最后一个id，用于加载更多

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstShow = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so a returning fragment reuses
        // baseView and its loaded list instead of inflating and fetching again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_news_diagram, container, false);
            initViews(contentView);

            // The base class builds the progress and content container; the content is attached
            // after showProgress so the spinner shows until the first response.
            baseView = super.onCreateView(inflater, container, savedInstanceState);
            showProgress();
            setContentView(contentView);
        }
        return baseView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isViewShow) {
            isViewShow = false;
            getData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible hint triggers a load; later tab switches keep whatever is already
        // loaded.
        if (isFirstShow && isVisibleToUser) {
            isFirstShow = false;
            if (getView() == null) {//view没有被创建好
                isViewShow = true;
            } else {
                isViewShow = false;
                getData();
            }
        }
    }

    private void initViews(View view) {
        recyclerView = (AutoLoadMoreRecyclerView) view.findViewById(R.id.recycler);
        ptrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.pcfl_refresh);
        ptrFrameLayout.setPtrHandler(myPtrHandler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A 50dp gap between items, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(DensityUtils.dip2px(getActivity(), 50)));
        adapter.setOnItemClickListener(adapterItemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(loadMoreListener);
    }

    private void getData() {
        // Captured so the callback can tell which request it answers once lastId has moved on.
        final long requestLastId = lastId;
        NewsNetwork.getInstance().getDiagramList(lastId, 20, new Callback<NewsResponse<DiagramResultJson>>() {
            @Override
            public void success(NewsResponse<DiagramResultJson> newsResponse, Response response) {
                // The callback can arrive after the fragment is detached, when getActivity() is
                // null and no UI may be touched. A load-more response superseded by a refresh is ignored.
                if (getActivity() != null && (requestLastId == 0 || requestLastId == lastId)) {
                    if (newsResponse.code != 0) {
                        LogUtil.e(getClass().getSimpleName(), "获取接口数据出错，err:" + newsResponse.msg);
                        getDatasCompleted(null);
                    } else {
                        List<DiagramInfo> lstDatas = newsResponse.result.getPicGroupList();
                        if (lstDatas == null || lstDatas.size() == 0) {
                            getDatasCompleted(null);
                        } else {
                            // A full page of 20 means more may follow; for example, 13 items mark
                            // the end of the list.
                            noMoreDatas = lstDatas.size() < 20;
                            getDatasCompleted(lstDatas);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() != null && (requestLastId == 0 || requestLastId == lastId)) {
                    // A non-zero requestLastId means this was a load-more, so its progress footer
                    // has to be taken away.
                    if (requestLastId != 0) {
                        adapter.showProgressFooter(false);
                        // Once the footer is hidden, the item count equals the footer's old
                        // position: 20 items plus the footer leave a count of 20, and position 20
                        // is removed.
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    }
                    showContent();
                    isLoading = false;
                    ptrFrameLayout.refreshComplete();
                    ToastUtils.show(getActivity(), error);
                }
            }
        });
    }

    /**
     * 获取完数据后的操作
     */
    private void getDatasCompleted(List<DiagramInfo> lstDatas) {
        if (getActivity() != null) {
            try {
                // A lastId of 0 marks a refresh; any other value means the new items are appended.
                if (lastId == 0) {//刷新
                    // An empty refresh leaves the current list on screen and only shows a message.
                    if (lstDatas == null || lstDatas.size() == 0) {//加载不到更多数据
                        noMoreDatas = true;
                        ToastUtils.show(getActivity(), getResources().getString(R.string.no_more_news));
                    } else {
                        // A refresh replaces the whole list.
                        lstSource.clear();
                        lstSource.addAll(lstDatas);
                        adapter.notifyDataSetChanged();
                    }
                } else {//加载更多
                    adapter.showProgressFooter(false);
                    adapter.notifyItemRemoved(adapter.getItemCount());
                    if (lstDatas == null || lstDatas.size() == 0) {//加载不到更多数据
                        noMoreDatas = true;
                        ToastUtils.show(getActivity(), getResources().getString(R.string.no_more_news));
                    } else {
                        int startPos = lstSource.size();
                        lstSource.addAll(lstDatas);
                        // The new items are inserted after the existing ones. For example, with 20
                        // items and 20 new ones, it covers positions 20 to 39 (start 20, count 20).
                        adapter.notifyItemRangeInserted(startPos, lstDatas.size());
                    }
                }
            } finally {
                // Runs whatever the branches above do, including when they throw, so the loading
                // flag is cleared, the pull header closes and the content view is shown.
                isLoading = false;
                ptrFrameLayout.refreshComplete();
                showContent();
            }
        }
    }

    private PtrHandler myPtrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Without a network the header is closed at once and no request is sent.
            if (!NetStateUtil.isNetworkConnected(getActivity())) {//判断网络
                ptrFrameLayout.refreshComplete();
                ToastUtils.ShowCenter(getActivity(), getResources().getString(R.string.net_error));
            } else {
                // A load-more that is still running has its footer removed here, and setting
                // lastId to 0 below makes its late response fail the requestLastId check so that
                // it is ignored.
                if (isLoading && lastId != 0) {
                    adapter.showProgressFooter(false);
                    adapter.notifyItemRemoved(adapter.getItemCount());
                }
                noMoreDatas = false;
                lastId = 0;
                getData();
            }
        }
    };

    private SimpleBaseAdapter<DiagramInfo> adapter = new SimpleBaseAdapter<DiagramInfo>(lstSource, R.layout.diagram_list_item_news, true) {
        @Override
        protected void convert(NewBaseViewHolder holder, DiagramInfo data) {
            // RGB_565 uses two bytes per pixel instead of four, and IN_SAMPLE_INT decodes the
            // image at a size reduced by a whole-number factor, which keeps memory low in a long
            // list.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .build();
            NewBaseViewHolder.loadImg(holder, R.id.iv_pic, data.getPicUrl(), options);
        }
    };

    private NewBaseViewHolder.OnClickListener adapterItemClickListener = new NewBaseViewHolder.OnClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            // Positions at or past the data size belong to the footer and are ignored.
            if (position < lstSource.size()) {
                Intent intent = new Intent(getActivity(), FullPicActivity.class);
                intent.putExtra("picMode", 2);
                intent.putExtra("carName", lstSource.get(position).getGroupName());
                intent.putExtra("groupId", lstSource.get(position).getId());
                // The picture count is passed as a string.
                intent.putExtra("totalPicCount", String.valueOf(lstSource.get(position).getPicNum()));
                ArrayList<String> pics = new ArrayList<>();
                pics.add(lstSource.get(position).getPicUrl());
                // Only the tapped group's cover URL is sent, wrapped so it can be parceled.
                intent.putExtra("currentPicList", Parcels.wrap((pics)));
                startActivity(intent);
            }
        }
    };

    private AutoLoadMoreRecyclerView.OnLoadMoreListener loadMoreListener = new AutoLoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (!NetStateUtil.isNetworkConnected(getActivity())) {//判断网络
                ToastUtils.ShowCenter(getActivity(), getResources().getString(R.string.net_error));
            } else {
                // Skips the call while a request is running or after the end has been reached, so
                // the same page is not requested twice in a row.
                if (!isLoading && !noMoreDatas) {
                    isLoading = true;
                    adapter.showProgressFooter(true);
                    // With the footer now shown, the last position is the footer: 20 items give a
                    // count of 21, so the insert is at position 20.
                    adapter.notifyItemInserted(adapter.getItemCount() - 1);
                    // The id of the last shown item becomes the paging cursor, which requires at
                    // least one loaded item.
                    lastId = lstSource.get(lstSource.size() - 1).getId();
                    getData();
                }
            }
        }
    };

}
