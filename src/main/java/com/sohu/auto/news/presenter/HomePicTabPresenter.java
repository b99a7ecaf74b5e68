/*
 * Loads a picture feed for one category in pages, feeding the view through three callbacks: one
 * for a first load, one for refresh and one for loading more. Two cursors track paging:
 * mLastGroupId holds the id of the last item received, used for the car category, and
 * mLastPosition counts items received so far, used as the offset for other categories. loadFeeds
 * and refreshFeeds reset both cursors, and each successful non-empty page advances them.
 */
package com.sohu.auto.news.presenter;

import com.sohu.auto.news.contract.HomeContact;
import com.sohu.auto.news.entity.home.HomePicTabModel;
import com.sohu.auto.news.repository.HomeDataSource;
import com.sohu.auto.news.repository.HomeRepository;
import com.sohu.auto.news.ui.fragment.HomeFeedPicFragment;

import java.util.List;

public class HomePicTabPresenter implements HomeContact.PicTabPresenter {
    private HomeRepository mHomeRepository;
    private HomeContact.PicTabView mView;
    private long mLastGroupId;
    private int mLastPosition;

    private HomeDataSource.GetPicFeedCallback mLoadFeedsCallback;
    private HomeDataSource.GetPicFeedCallback mRefreshFeedsCallback;
    /**
     * Created once in the constructor and reused, so each kind of request always reports to the
     * same view method.
     */
    private HomeDataSource.GetPicFeedCallback mGetFeedsCallback;

    private int mCategoryId;

    public HomePicTabPresenter(HomeContact.PicTabView picTabView,
                               HomeRepository homeRepository, int defaultCategoryId) {
        mView = picTabView;
        mHomeRepository = homeRepository;
        mView.setPresenter(this);
        mCategoryId = defaultCategoryId;
        initCallBack();
    }

    private void initCallBack() {
        mGetFeedsCallback = new HomeDataSource.GetPicFeedCallback() {
            @Override
            public void onLoadPicFeedSuccess(List<HomePicTabModel> feeds) {
                // A null or empty first page is reported as no more feeds rather than shown as an
                // empty list.
                if (feeds != null && feeds.size() > 0) {
                    mLastGroupId = feeds.get(feeds.size() - 1).getId();
                    // The offset grows by the page size: after a first page of 20 items, the next
                    // request for a position-paged category starts at 20.
                    mLastPosition = mLastPosition + feeds.size();
                    mView.showFeeds(feeds);
                }else {
                    mView.noMoreFeeds();
                }
            }

            @Override
            public void onLoadPicFeedFail(Throwable error) {
                mView.loadFeedsError(error.getMessage());
            }
        };

        mRefreshFeedsCallback = new HomeDataSource.GetPicFeedCallback() {
            @Override
            public void onLoadPicFeedSuccess(List<HomePicTabModel> feeds) {
                // The view is given the result before the null and empty check, so it receives
                // null or empty refresh results too.
                mView.refreshFeeds(feeds);
                if (feeds != null && feeds.size() > 0) {
                    mLastGroupId = feeds.get(feeds.size() - 1).getId();
                    mLastPosition = mLastPosition + feeds.size();
                }
            }

            @Override
            public void onLoadPicFeedFail(Throwable error) {
                mView.loadFeedsError(error.getMessage());
            }
        };

        mLoadFeedsCallback = new HomeDataSource.GetPicFeedCallback() {
            @Override
            public void onLoadPicFeedSuccess(List<HomePicTabModel> feeds) {
                if (feeds != null && feeds.size() > 0) {
                    mLastGroupId = feeds.get(feeds.size() - 1).getId();
                    mLastPosition = mLastPosition + feeds.size();
                    mView.loadMoreNews(feeds);
                }else {
                    mView.noMoreFeeds();
                }
            }

            @Override
            public void onLoadPicFeedFail(Throwable error) {
                mView.loadFeedsError(error.getMessage());
            }
        };
    }

    @Override
    public void start() {
        loadFeeds(mCategoryId);
    }

    @Override
    public void loadFeeds(int categoryId) {
        mCategoryId = categoryId;
        // Both cursors start over: -1 as the group id and 0 as the offset for the first page.
        mLastGroupId = -1;
        mLastPosition = 0;

        // category 1010 pages by the last group id, the others by position
        if (mCategoryId == HomeFeedPicFragment.CATEGORY_CAR_ID) {
            mHomeRepository.getPicCarFeeds(mLastGroupId, mGetFeedsCallback);
        }else {
            mHomeRepository.getPicFeedsByCategory(mLastPosition, mCategoryId, mGetFeedsCallback);
        }
    }

    @Override
    public void loadMoreFeeds() {
        // Continues from the cursors left by the last successful page; a failed request leaves
        // them unchanged, so the same page is requested again next time.
        if (mCategoryId == HomeFeedPicFragment.CATEGORY_CAR_ID) {
            mHomeRepository.getPicCarFeeds(mLastGroupId, mLoadFeedsCallback);
        }else {
            mHomeRepository.getPicFeedsByCategory(mLastPosition, mCategoryId, mLoadFeedsCallback);
        }
    }

    @Override
    public void refreshFeeds() {
        // Resets the cursors like loadFeeds but keeps the current category and reports through the
        // refresh callback.
        mLastGroupId = -1;
        mLastPosition = 0;
        if (mCategoryId == HomeFeedPicFragment.CATEGORY_CAR_ID) {
            mHomeRepository.getPicCarFeeds(mLastGroupId, mRefreshFeedsCallback);
        }else {
            mHomeRepository.getPicFeedsByCategory(mLastPosition, mCategoryId, mRefreshFeedsCallback);
        }

    }
}
