/*
 * Shows one news category as a paged list with pull-to-refresh, and fills in comment counts before
 * any page is shown. Data flows from getData, which asks the news service for a page after the
 * cursor lastNewsTime, to getCommentCount, whose Cyan listener hands the rows to getNewsCompleted.
 * getNewsCompleted replaces the list on a first page or appends on later pages, then clears the
 * loading state. Each reply carries the type name and cursor it was requested with and is dropped
 * if either has changed since. For the Video category, a row of sub-category tabs switches the
 * list, and each sub-category's rows are kept in a soft-reference cache so that switching back can
 * skip a request.
 */
package com.sohu.auto.sohuauto.modules.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.Constant;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.AutoLoadMoreRecyclerView;
import com.sohu.auto.sohuauto.base.NewBaseViewHolder;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.sohuauto.base.SimpleBaseAdapter;
import com.sohu.auto.sohuauto.components.VerticalSpaceItemDecoration;
import com.sohu.auto.sohuauto.dal.entities.ClassifyNewsDao;
import com.sohu.auto.sohuauto.dal.entities.ClassifyNewsInfo;
import com.sohu.auto.sohuauto.modules.news.activity.NewsDetailActivity;
import com.sohu.auto.sohuauto.modules.news.entitys.ClassifyNewsResultJson;
import com.sohu.auto.sohuauto.modules.news.entitys.News;
import com.sohu.auto.sohuauto.modules.news.entitys.NewsCategory;
import com.sohu.auto.sohuauto.modules.news.entitys.NewsResponse;
import com.sohu.auto.sohuauto.network.NewsNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.NetStateUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.TopicCount;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicsCountResp;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewsNewCarsFragment extends ProgressFragment {


    /**
     * Argument keys that newInstance writes and onCreate reads.
     */
    public static final String FIRSTTYPE = "firstType";
    public static final String SUBTYPE = "subType";
    /**
     * True while a load-more or a sub-category reload is in flight. onLoadMore checks it so a
     * second page request cannot start until getNewsCompleted or the failure path clears it.
     */
    private boolean isLoading;
    private AutoLoadMoreRecyclerView recyclerView;
    /**
     * The same list object is handed to the adapter below, so rows change by mutating this list
     * and then notifying the adapter.
     */
    private List<ClassifyNewsInfo> lstSource = new ArrayList<>();
    private PtrFrameLayout ptrFrameLayout;
    /**
     * Paging cursor sent to the service: 0 asks for the first page, otherwise it is the creation
     * time of the last shown row. It also tells the reply handlers whether a progress footer is
     * showing and whether a reply is stale.
     */
    private long lastNewsTime;
    private TextView tv_all, tv_original, tv_highlights, tv_overseas, tv_drive;
    private CyanSdk cyanSdk;
    View baseView;
    private View contentView;
    private ClassifyNewsDao mClassifyNewsDao;

    /**
     * Ordinal of a NewsCategory value, which getTypeName maps to a server type.
     */
    private int category;
    /**
     * Null when the fragment has no sub-category; the tabs set it to 0 through 4.
     */
    private Integer subCategory;

    /**
     * A null subCategory is stored as -1, because a Bundle int cannot hold null.
     */
    public static NewsNewCarsFragment newInstance(NewsCategory firstCategory, Integer subCategory) {
        Bundle bundle = new Bundle();
        bundle.putInt(FIRSTTYPE, firstCategory.ordinal());
        bundle.putInt(SUBTYPE, null == subCategory ? -1 : subCategory);
        NewsNewCarsFragment fragment = new NewsNewCarsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared Cyan SDK instance is taken from the application object.
        cyanSdk = (SohuAutoNewsApplication.from(getContext())).cyanSdk;
        isFirstShow = true;

        Bundle bundle = getArguments();
        if (bundle != null) {
            category = bundle.getInt(FIRSTTYPE);
            // Turns the -1 stored by newInstance back into null.
            subCategory = bundle.getInt(SUBTYPE) == -1 ? null : bundle.getInt(SUBTYPE);
        }

    }


    /**
     * Set when the fragment became visible before its view existed, so onViewCreated runs the
     * first load instead.
     */
    private boolean isViewShow;
    /**
     * Makes the first load run only on the first time the page is visible, not every time it is
     * shown again.
     */
    private boolean isFirstShow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view is inflated only once and reused, so the list and its adapter survive
        // later calls. The spinner stays up until showContent runs after the first reply.
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.fragment_news_list_common, container, false);
            initViews(contentView);
            baseView = super.onCreateView(inflater, container, savedInstanceState);
            showProgress();
            setContentView(contentView);
        }
        return baseView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the load that setUserVisibleHint put off because the view was not yet created.
        if (isViewShow) {
            isViewShow = false;
            getData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isFirstShow && isVisibleToUser) {
            isFirstShow = false;
            if (getView() == null) {
                isViewShow = true;
            } else {
                isViewShow = false;
                getData();
            }
        }
    }

    private ViewGroup vpSubTitles;

    private void initViews(View view) {
        recyclerView = (AutoLoadMoreRecyclerView) view.findViewById(R.id.recycler);
        ptrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.pcfl_refresh);

        ptrFrameLayout.setPtrHandler(myPtrHandler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The 50 dp spacing is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(DensityUtils.dip2px(getActivity(), 50)));
        adapter.setOnItemClickListener(adapterItemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(loadMoreListener);

        vpSubTitles = (ViewGroup) view.findViewById(R.id.ll_sub_titles);
        // The sub-category bar exists only for Video. The tab TextViews are looked up only here,
        // so setSubTitleStyle and MyOnClickListener rely on this branch having run.
        if (category == NewsCategory.Video.ordinal()) {
            vpSubTitles.setVisibility(View.VISIBLE);
            tv_all = (TextView) view.findViewById(R.id.tv_news_sub_classify_all);
            tv_all.setSelected(true);
            tv_all = (TextView) view.findViewById(R.id.tv_news_sub_classify_all);
            tv_all.setOnClickListener(new MyOnClickListener());
            tv_original = (TextView) view.findViewById(R.id.tv_news_sub_classify_original);
            tv_original.setOnClickListener(new MyOnClickListener());
            tv_highlights = (TextView) view.findViewById(R.id.tv_news_sub_classify_highlights);
            tv_highlights.setOnClickListener(new MyOnClickListener());
            tv_overseas = (TextView) view.findViewById(R.id.tv_news_sub_classify_overseas);
            tv_overseas.setOnClickListener(new MyOnClickListener());
            tv_drive = (TextView) view.findViewById(R.id.tv_news_sub_classify_drive);
            tv_drive.setOnClickListener(new MyOnClickListener());
        } else {
            vpSubTitles.setVisibility(View.GONE);
        }

    }


    private PtrHandler myPtrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Uses the library's default check, so a pull starts a refresh only when the list is
            // scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // With no network, the refresh indicator is closed right away so it does not stay
            // open.
            if (!NetStateUtil.isNetworkConnected(getActivity())) {
                ptrFrameLayout.refreshComplete();
                ToastUtils.ShowCenter(getActivity(), getResources().getString(R.string.net_error));
                return;
            }
            // A pending load-more loses its footer; its reply, made with another cursor, is
            // dropped.
            if (isLoading && lastNewsTime > 0) {
                adapter.showProgressFooter(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
            }
            // A refresh resets the cursor to 0, so getData fetches the first page and
            // getNewsCompleted replaces the list instead of appending.
            noMoreDatas = false;
            lastNewsTime = 0;
            getData();
        }
    };

    private NewBaseViewHolder.OnClickListener adapterItemClickListener = new NewBaseViewHolder.OnClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            // Positions at or past the data size belong to the progress footer and open nothing.
            if (position < lstSource.size()) {
                Intent toNewsDetailActivity = new Intent(getActivity(), NewsDetailActivity.class);
                News news = new News();
                // The detail screen gets the CMS id as a string. For Video it also gets the parent
                // name as the author, matching what the row shows.
                news.id = "" + (lstSource.get(position).getCmsId());
                news.author = (category == NewsCategory.Video.ordinal()) ?
                        lstSource.get(position).getCmsParentName() :
                        lstSource.get(position).getAuthor();
                news.title = lstSource.get(position).getTitle();
                news.picUrl = lstSource.get(position).getPicUrl();
                news.url = lstSource.get(position).getCsUrl();
                toNewsDetailActivity.putExtra("news", Parcels.wrap(news));
                startActivity(toNewsDetailActivity);
            }
        }
    };

    private AutoLoadMoreRecyclerView.OnLoadMoreListener loadMoreListener = new AutoLoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (!NetStateUtil.isNetworkConnected(getActivity())) {
                ToastUtils.ShowCenter(getActivity(), getResources().getString(R.string.net_error));
                return;
            }
            // Stops a second page request while one is pending or after a short page has marked
            // the end.
            if (isLoading || noMoreDatas) {
                return;
            }
            // Reads the last row, so the list must hold at least one row when the load-more
            // callback fires.
            lastNewsTime = lstSource.get(lstSource.size() - 1).getCreatedAt();
            isLoading = true;
            adapter.showProgressFooter(true);
            // The footer is added as the last adapter item, so its position is the new count minus
            // one.
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
            getData();
        }
    };

    /**
     * Keyed by String.valueOf(subCategory). Soft references let the collector reclaim a cached
     * list, and showLocalData then falls back to a request.
     */
    Map<String, SoftReference<List<ClassifyNewsInfo>>> localCache = new HashMap<>();

    private SimpleBaseAdapter<ClassifyNewsInfo> adapter = new SimpleBaseAdapter<ClassifyNewsInfo>(lstSource, R.layout.list_item_news, true) {
        @Override
        protected void convert(NewBaseViewHolder holder, ClassifyNewsInfo data) {
            if (StringUtils.isEmpty(data.getPicUrl())) {
                NewBaseViewHolder.setVisibility(holder, R.id.iv_pic_url, View.GONE);
            } else {
                NewBaseViewHolder.setVisibility(holder, R.id.iv_pic_url, View.VISIBLE);
                // The image URL is trimmed and passed through StringUtils.resizePics with 210 by
                // 140 before loading.
                String newUrl = StringUtils.resizePics(data.getPicUrl().trim(), 210, 140);
                NewBaseViewHolder.loadImg(holder, R.id.iv_pic_url, newUrl);
            }

            String authorName = data.getAuthor();
            if (category == NewsCategory.Video.ordinal()) {
                authorName = data.getCmsParentName();
            }
            TextView view = (TextView) holder.getView(R.id.tv_author);
            // An empty author name falls back to a placeholder string resource.
            view.setText(StringUtils.isEmpty(authorName) ? getContext().getString(R.string.other_author_no_name) : authorName);

            ((TextView) holder.getView(R.id.tv_title)).setText(StringUtils.unescapeHtml(data.getTitle()));


            // The comment badge is hidden when the count is 0; counts are written into the rows by
            // the Cyan listener before display.
            holder.getView(R.id.ll_comment_count).setVisibility(data.getCommentCount() == 0 ? View.GONE : View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_comment_count)).setText(String.valueOf(data.getCommentCount()));
        }

    };

    private boolean noMoreDatas;

    /**
     * Captures the type name and cursor at request time so the callbacks can tell whether the
     * fragment has moved on since.
     */
    private void getData() {
        final String typeName = getTypeName();
        final long requestTime = lastNewsTime;
        // Asks for Constant.LIST_SIZE_NEWS rows; getNewsCompleted treats a shorter reply as the
        // last page.
        NewsNetwork.getInstance().getClassifyNews(typeName, lastNewsTime, Constant.LIST_SIZE_NEWS, new Callback<NewsResponse<ClassifyNewsResultJson>>() {
            @Override
            public void success(NewsResponse<ClassifyNewsResultJson> newsResultNewsResponse, Response response) {
                // Drops a reply when the fragment has left its activity or when the selected
                // sub-category changed while the request was in flight. Without the type check, a
                // reply for the old tab would fill the list of the new one. A load-more reply
                // superseded by a refresh is dropped too.
                if (null == getActivity() || !getTypeName().equals(typeName) || requestTime != lastNewsTime) {
                    return;
                }
                // A non-zero service code counts as an error; getNewsCompleted then shows an error
                // toast and removes any footer.
                if (newsResultNewsResponse.code != 0) {
                    LogUtil.e(getClass().getSimpleName(), "获取接口数据出错，err:" + newsResultNewsResponse.msg);
                    getNewsCompleted(null, false);
                    return;
                }
                List<ClassifyNewsInfo> lstDatas = newsResultNewsResponse.result.getNewsList();
                // An empty or missing list counts as success with no rows, which marks the end of
                // the data.
                if (null == lstDatas || lstDatas.size() == 0) {
                    getNewsCompleted(null, true);
                    return;
                }
                // The rows are not shown yet; they are shown once the comment-count request
                // answers, with or without counts.
                getCommentCount(lstDatas);
            }

            @Override
            public void failure(RetrofitError error) {
                if (null == getActivity() || !getTypeName().equals(typeName) || requestTime != lastNewsTime) {
                    return;
                }
                // Hides the spinner that onCreateView showed, in case this was the first load.
                showContent();
                // The progress footer exists only while loading a further page.
                if (lastNewsTime > 0) {
                    adapter.showProgressFooter(false);
                    adapter.notifyItemRemoved(adapter.getItemCount());
                }
                isLoading = false;
                ptrFrameLayout.refreshComplete();
                ToastUtils.show(getActivity(), error);
            }
        });
    }

    /**
     * Maps the category ordinal, and for ordinal 4 the sub-category, to the type string the
     * service expects. Any value not listed throws a RuntimeException. Because each reply handler
     * calls this method, the mapping must accept every category this fragment is created with, and
     * subCategory must be set whenever category is 4.
     */
    private String getTypeName() {
        String typeName;
        switch (category) {
            case 1:
                typeName = "1";
                break;
            case 2:
                typeName = "TuJie";
                break;
            case 3:
                typeName = "2";
                break;
            case 4:
                switch (subCategory) {
                    case 0:
                        typeName = "5";
                        break;
                    case 1:
                        typeName = "6";
                        break;
                    case 2:
                        typeName = "7";
                        break;
                    case 3:
                        typeName = "8";
                        break;
                    case 4:
                        typeName = "9";
                        break;
                    default:
                        throw new RuntimeException("no support subType");
                }
                break;
            case 5:
                typeName = "4";
                break;
            case 6:
                typeName = "3";
                break;
            default:
                throw new RuntimeException("no support firstType");
        }
        return typeName;
    }

    /**
     * Ids are sent as decimal strings, the same form the listener uses to look up the returned
     * map.
     */
    private void getCommentCount(List<ClassifyNewsInfo> newsList) {
        List<String> lstNewsId = new ArrayList<>();
        for (ClassifyNewsInfo item : newsList) {
            lstNewsId.add("" + item.getCmsId());
        }
        cyanSdk.getCommentCount
                (
                        lstNewsId,
                        null,
                        null,
                        new MyCyanRequestListener(this, newsList)
                );
    }

    /**
     * Static and holding the fragment only weakly, so a pending SDK call does not keep a closed
     * fragment alive. It records the type name and cursor when it is built, right after the news
     * reply, so it can drop its own result if a tab switch or refresh happens in the meantime.
     */
    private static class MyCyanRequestListener implements CyanRequestListener<TopicsCountResp> {
        private WeakReference<NewsNewCarsFragment> weakReference;
        private List<ClassifyNewsInfo> newsList;
        private String typeName;
        private long requestTime;

        public MyCyanRequestListener(NewsNewCarsFragment fragment, List<ClassifyNewsInfo> newsList) {
            this.weakReference = new WeakReference<>(fragment);
            this.newsList = newsList;
            this.typeName = fragment.getTypeName();
            this.requestTime = fragment.lastNewsTime;
        }

        @Override
        public void onRequestSucceeded(TopicsCountResp topicsCountResp) {
            NewsNewCarsFragment instance = weakReference.get();
            if (instance == null || !instance.getTypeName().equals(typeName) || instance.lastNewsTime != requestTime) {
                return;
            }
            Map<String, TopicCount> map = topicsCountResp.result;
            if (null != map) {
                for (ClassifyNewsInfo item : newsList) {
                    // Only rows present in the result get a count; the other rows keep the value
                    // they already had.
                    if (map.containsKey(String.valueOf(item.getCmsId()))) {
                        item.setCommentCount(map.get(String.valueOf(item.getCmsId())).comments);
                    }
                }
            }
            instance.getNewsCompleted(newsList, true);
        }

        @Override
        public void onRequestFailed(CyanException e) {
            NewsNewCarsFragment instance = weakReference.get();
            if (instance == null || !instance.getTypeName().equals(typeName) || instance.lastNewsTime != requestTime) {
                return;
            }
            instance.getNewsCompleted(newsList, true);
        }
    }

    /**
     * Finishes every load. lstDatas is null when the service gave no rows, and getSuccess is false
     * on a service error. Because of the finally block, isLoading is cleared, the refresh
     * indicator closed and the content shown even on the early returns.
     */
    private void getNewsCompleted(List<ClassifyNewsInfo> lstDatas, boolean getSuccess) {
        if (null == getActivity()) {
            return;
        }
        try {
            if (!getSuccess) {
                // The footer is present only when a later page was being fetched, so it is removed
                // only then.
                if (lastNewsTime > 0) {
                    adapter.showProgressFooter(false);
                    adapter.notifyItemRemoved(adapter.getItemCount());
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.get_data_error));
            } else {
                // A page shorter than a full page marks the end. For example, if the page size
                // were 20 and 12 rows came back, further load-more calls are ignored until a
                // refresh or tab switch resets the flag.
                if (null == lstDatas || lstDatas.size() < Constant.LIST_SIZE_NEWS) {
                    noMoreDatas = true;
                    ToastUtils.show(getContext(), getResources().getString(R.string.no_more_news));
                }
                // First page. If it is empty, the current rows are kept and not cleared. Otherwise
                // they are replaced, and for Video the cache entry is restarted with this page.
                if (lastNewsTime == 0) {
                    if (null == lstDatas || lstDatas.size() == 0) {
                        return;
                    }
                    lstSource.clear();
                    lstSource.addAll(lstDatas);
                    adapter.notifyDataSetChanged();
                    if (category == NewsCategory.Video.ordinal()) {
                        clearAndAddToCache(String.valueOf(subCategory), lstDatas);
                    }
                    return;
                }
                // A later page: the footer is removed before any rows are appended.
                adapter.showProgressFooter(false);
                adapter.notifyItemRemoved(adapter.getItemCount());

                if (null == lstDatas || lstDatas.size() == 0) {
                    return;
                }
                int startPos = lstSource.size();
                lstSource.addAll(lstDatas);
                // The new rows are inserted after the existing ones. For example, with 20 rows and
                // 20 new ones, this covers positions 20 to 39.
                adapter.notifyItemRangeInserted(startPos, lstDatas.size());
                // Appended pages also extend the cached list for the current sub-category.
                if (category == NewsCategory.Video.ordinal()) {
                    addDataToCache(String.valueOf(subCategory), lstDatas);
                }
            }
        } finally {
            isLoading = false;
            ptrFrameLayout.refreshComplete();
            showContent();
        }
    }

    /**
     * Sets the sub-category index used by getTypeName's nested switch, marks the clicked tab and
     * reloads. Clicking the tab that is already selected reloads as well.
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_news_sub_classify_all:
                    subCategory = 0;
                    setSubTitleStyle(tv_all);
                    initList();
                    break;
                case R.id.tv_news_sub_classify_original:
                    subCategory = 1;
                    setSubTitleStyle(tv_original);
                    initList();
                    break;
                case R.id.tv_news_sub_classify_highlights:
                    subCategory = 2;
                    setSubTitleStyle(tv_highlights);
                    initList();
                    break;
                case R.id.tv_news_sub_classify_overseas:
                    subCategory = 3;
                    setSubTitleStyle(tv_overseas);
                    initList();
                    break;
                case R.id.tv_news_sub_classify_drive:
                    subCategory = 4;
                    setSubTitleStyle(tv_drive);
                    initList();
                    break;
            }
        }
    }

    /**
     * Shows cached rows when there are any. Otherwise it fetches the first page with the cursor at
     * 0, and isLoading blocks load-more until that reply is handled.
     */
    private void initList() {
        noMoreDatas = false;
        if (!showLocalData(String.valueOf(subCategory))) {
            isLoading = true;
            lastNewsTime = 0;
            getData();
        }
    }

    private void setSubTitleStyle(TextView tvSelected) {
        tv_all.setSelected(false);
        tv_original.setSelected(false);
        tv_highlights.setSelected(false);
        tv_overseas.setSelected(false);
        tv_drive.setSelected(false);
        tvSelected.setSelected(true);
    }

    /**
     * Always empties the list and scrolls to the top first. On a cache miss the list stays empty
     * until getData's reply arrives. It returns true only when cached rows were shown.
     */
    private boolean showLocalData(String cacheKey) {
        boolean result = false;
        lstSource.clear();
        adapter.notifyDataSetChanged();

        recyclerView.invalidate();
        recyclerView.scrollToPosition(0);
        SoftReference<List<ClassifyNewsInfo>> reference = localCache.get(cacheKey);
        if (reference != null && reference.get() != null) {
            lstSource.addAll(reference.get());
            adapter.notifyDataSetChanged();
            result = true;
        }
        return result;
    }

    /**
     * Appends to the cached list while it is still reachable. If the entry is absent or its list
     * was collected, the given list itself becomes the new entry. That list is separate from
     * lstSource, which got its own copy of the rows through addAll.
     */
    private void addDataToCache(String cacheKey, List<ClassifyNewsInfo> lstDatas) {
        if (localCache.containsKey(cacheKey)) {
            List<ClassifyNewsInfo> lst = localCache.get(cacheKey).get();
            if (lst != null) {
                localCache.get(cacheKey).get().addAll(lstDatas);
                return;
            }
        }
        localCache.put(cacheKey, new SoftReference<>(lstDatas));
    }

    /**
     * Removing first makes addDataToCache store a fresh entry holding only this first page,
     * instead of appending to older rows.
     */
    private void clearAndAddToCache(String cacheKey, List<ClassifyNewsInfo> lstDatas) {
        if (localCache.containsKey(cacheKey)) {
            localCache.remove(cacheKey);
        }
        addDataToCache(cacheKey, lstDatas);
    }
}
