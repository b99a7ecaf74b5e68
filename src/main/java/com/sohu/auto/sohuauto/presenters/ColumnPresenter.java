/*
 * Drives a column page for one column id: it loads the column's details and its first page of
 * news, and it supports pull-to-refresh and paged load-more. The three news loads share the cursor
 * mLastId. The first load and refresh reset it from their reply, while load-more passes it to the
 * repository and advances it only when a non-empty page with a lastId comes back. Every failure is
 * logged and passed to the view's loadError. start runs the detail and news loads once per
 * presenter instance.
 */
package com.sohu.auto.sohuauto.presenters;

import com.sohu.auto.sohuauto.contracts.ColumnContract;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.entities.news.NewsColumn;
import com.sohu.auto.sohuauto.repository.NewsRepository;
import com.sohu.auto.sohuauto.repository.idataresource.NewsDataSource;
import com.sohu.auto.sohuauto.utils.Debug;

import java.util.List;

/**
 * 专栏页面Presenter
 *
 */
public class ColumnPresenter implements ColumnContract.Presenter {

    private NewsRepository mNewsRepository;
    private ColumnContract.View mColumnView;
    /**
     * Makes start load only on its first call.
     */
    private boolean isFirstLoad = true;

    /**
     * mLastId is the paging cursor passed to loadMoreNewsByColumnId. It is null until the first load,
     * a refresh or a non-empty load-more sets it.
     */
    private Integer mColumnId;
    private Long mLastId;

    public ColumnPresenter(NewsRepository mNewsRepository, ColumnContract.View mColumnView, Integer id) {
        this.mNewsRepository = mNewsRepository;
        this.mColumnView = mColumnView;
        this.mColumnId = id;
        this.mColumnView.setPresenter(this);
    }

    @Override
    public void loadColumnDetail() {
        // The detail request and the first news request are issued independently, so their replies
        // can reach the view in either order.
        mNewsRepository.loadNewsColumnsDetail(mColumnId, new NewsDataSource.GetColumnsDetailCallback() {
            @Override
            public void onLoadColumnsDetailSuccess(NewsColumn newsColumn) {
                mColumnView.showColumnDetail(newsColumn);
            }

            @Override
            public void onLoadColumnsDetailFail(Throwable error) {
                Debug.i("ColumnPresenter", "loadColumnDetail error = " + error.getMessage());
                mColumnView.loadError(error.getMessage());
            }
        });
    }

    /**
     * 加载专栏新闻
     */
    @Override
    public void loadColumnNews() {
        mNewsRepository.getNewsByColumnId(mColumnId, new NewsDataSource.GetColumnsNewsCallback() {
            @Override
            public void onLoadColumnsNewsSuccess(Long lastId, List<News> newses) {
                // The first load sets the cursor to the lastId of the first page.
                mLastId = lastId;
                mColumnView.showColumnNews(newses);
            }

            @Override
            public void onLoadColumnsNewsFail(Throwable error) {
                Debug.i("ColumnPresenter", "loadColumnNews error = " + error.getMessage());
                mColumnView.loadError(error.getMessage());
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void refreshColumnNews() {
        mNewsRepository.refreshNewsByColumnId(mColumnId, new NewsDataSource.GetColumnsNewsCallback() {
            @Override
            public void onLoadColumnsNewsSuccess(Long lastId, List<News> newses) {
                mLastId = lastId;
                // A refresh resets the cursor, so the next load-more continues from the refreshed
                // page rather than from pages loaded earlier.
                mColumnView.refreshColumnNews(newses);
            }

            @Override
            public void onLoadColumnsNewsFail(Throwable error) {
                Debug.i("ColumnPresenter", "refreshColumnNews error = " + error.getMessage());
                mColumnView.loadError(error.getMessage());
            }
        });
    }

    /**
     * 加载更多新闻
     */
    @Override
    public void loadMoreNews() {
        mNewsRepository.loadMoreNewsByColumnId(mColumnId, mLastId, new NewsDataSource.GetColumnsNewsCallback() {
            @Override
            public void onLoadColumnsNewsSuccess(Long lastId, List<News> newses) {
                // A null lastId or an empty page ends paging. The cursor is left unchanged, so
                // another load-more asks for the same page again.
                if (lastId == null || newses.size() <= 0) {
                    mColumnView.noMoreNews();
                } else {
                    // Only a successful non-empty page moves the cursor forward.
                    mLastId = lastId;
                    mColumnView.showMoreNews(newses);
                }
            }

            @Override
            public void onLoadColumnsNewsFail(Throwable error) {
                Debug.i("ColumnPresenter", "loadMoreNews error = " + error.getMessage());
                mColumnView.loadError(error.getMessage());
            }
        });
    }

    @Override
    public void start() {
        if (isFirstLoad) {
            loadColumnDetail();
            loadColumnNews();
            isFirstLoad = false;
        }
    }
}
