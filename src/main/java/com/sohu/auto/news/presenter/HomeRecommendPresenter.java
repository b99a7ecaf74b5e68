/*
 * Drives one home-feed tab: the constructor fixes the tab type, channel and category, registers
 * with the view and builds six reusable repository callbacks. start() asks for banners and menus
 * on the recommend tab only, then requests the first page for every tab. loadFeeds, refreshFeeds
 * and loadMoreFeeds each pick a repository call by tab type and pass the matching callback. That
 * callback forwards the results to the view and updates the paging state shared between calls.
 * Category, video and original tabs page by the hot_at values of the first and last items, while
 * every other type pages by a page counter and a server cursor.
 */
package com.sohu.auto.news.presenter;

import com.sohu.auto.news.contract.HomeContact;
import com.sohu.auto.news.entity.MenuResponse;
import com.sohu.auto.news.entity.home.BannerModel;
import com.sohu.auto.news.entity.home.HomeFeedModel;
import com.sohu.auto.news.entity.home.HomeRecommendModel;
import com.sohu.auto.news.repository.HomeDataSource;
import com.sohu.auto.news.repository.HomeRepository;
import com.sohu.auto.news.utils.DynamicTabManager;

import java.util.List;

/**
 * 首页推荐Presenter
 */

public class HomeRecommendPresenter implements HomeContact.RecommendPresenter {
    private HomeContact.RecommendView mView;
    private HomeRepository mHomeRepository;

    private String mChannel;
    /**
     * Compared against the DynamicTabManager constants; any value other than category, video or
     * original falls into the recommend branches.
     */
    private int mType;
    private int mCategoryId;

    /**
     * hot_at of the last item shown; load-more passes it as the second cursor argument so the
     * request is anchored at the current tail.
     */
    private Long mLastId;
    /**
     * hot_at of the first item shown; refresh passes it as the first cursor argument. Both stay
     * null until a non-empty page arrives, so early requests go out with null cursors.
     */
    private Long mFirstId;

    /**
     * Recommend paging: every successful recommend response adds one to mPage and stores its
     * pindex in mCursor, which the next request sends back. Example: start at page 1 with a null
     * cursor; after the first non-empty response the next call sends page 2 and the returned
     * pindex.
     */
    private int mPage = 1;
    private String mCursor = null;

    /**
     * Each callback is created once in initCallBack and reused for every request of its kind, so
     * they all write to the same cursor fields.
     */
    private HomeDataSource.GetFeedsCallback mGetFeedsCallback;
    private HomeDataSource.GetFeedsCallback mRefreshFeedsCallback;
    private HomeDataSource.GetFeedsCallback mLoadFeedsCallback;

    private HomeDataSource.GetRecommendFeedsCallback mGetRecommendCallback;
    private HomeDataSource.GetRecommendFeedsCallback mRefreshRecommendCallback;
    private HomeDataSource.GetRecommendFeedsCallback mLoadRecommendCallback;

    public HomeRecommendPresenter(HomeContact.RecommendView view, HomeRepository homeRepository, String channel, int type, int categoryId) {
        mView = view;
        mHomeRepository = homeRepository;
        mChannel = channel;
        mType = type;
        mCategoryId = categoryId;
        mView.setPresenter(this);

        // Must complete before any load method runs, since those methods pass these callback
        // fields straight to the repository.
        initCallBack();
    }

    private void initCallBack() {
        // Initial load for id-paged tabs: the list is shown even when it is empty or null; a
        // non-empty list seeds both cursors, otherwise the view is told nothing more is available.
        mGetFeedsCallback = new HomeDataSource.GetFeedsCallback() {
            @Override
            public void onLoadFeedsSuccess(List<HomeFeedModel> feeds) {
                mView.showFeeds(feeds);
                if (feeds != null && feeds.size() > 0) {
                    mFirstId = feeds.get(0).getHot_at();
                    mLastId = feeds.get(feeds.size() - 1).getHot_at();
                } else {
                    mView.noMoreFeeds();
                }
            }

            @Override
            public void onLoadFeedsFail(Throwable error) {
                mView.loadFeedsError(error.getMessage());
            }
        };

        // Initial recommend load: only a non-empty response is shown, advances mPage and mCursor,
        // and then triggers loadHomeTopics, so topics are requested only after feeds arrive.
        mGetRecommendCallback = new HomeDataSource.GetRecommendFeedsCallback() {
            @Override
            public void onLoadFeedsSuccess(HomeRecommendModel feeds) {
                if (feeds.getData() != null && feeds.getData().size() > 0) {
                    mView.showFeeds(feeds.getData());
                    mPage = mPage + 1;
                    mCursor = feeds.getPindex();

                    // 加载首页话题
                    loadHomeTopics();
                } else {
                    mView.noMoreFeeds();
                }
            }

            @Override
            public void onLoadFeedsFail(Throwable error) {
                mView.loadFeedsError(error.getMessage());
            }
        };

        // Refresh moves only mFirstId, leaving mLastId at the old tail so load-more keeps going
        // from where it was; an empty refresh still calls refreshFeeds.
        mRefreshFeedsCallback = new HomeDataSource.GetFeedsCallback() {
            @Override
            public void onLoadFeedsSuccess(List<HomeFeedModel> feeds) {
                mView.refreshFeeds(feeds);
                if (feeds != null && feeds.size() > 0) {
                    mFirstId = feeds.get(0).getHot_at();
                }
            }

            @Override
            public void onLoadFeedsFail(Throwable error) {
                mView.loadFeedsError(error.getMessage());
            }
        };

        // Unlike the initial recommend callback this one has no empty check, so every success
        // advances mPage and replaces mCursor.
        mRefreshRecommendCallback = new HomeDataSource.GetRecommendFeedsCallback() {
            @Override
            public void onLoadFeedsSuccess(HomeRecommendModel feeds) {
                mView.refreshFeeds(feeds.getData());
                mPage = mPage + 1;
                mCursor = feeds.getPindex();
            }

            @Override
            public void onLoadFeedsFail(Throwable error) {
                mView.loadFeedsError(error.getMessage());
            }
        };

        // Load-more advances mLastId only for a non-empty page; an empty page leaves it unchanged
        // and reports noMoreFeeds.
        mLoadFeedsCallback = new HomeDataSource.GetFeedsCallback() {
            @Override
            public void onLoadFeedsSuccess(List<HomeFeedModel> feeds) {
                if (feeds != null && feeds.size() > 0) {
                    mLastId = feeds.get(feeds.size() - 1).getHot_at();
                    mView.loadMoreNews(feeds);
                } else {
                    mView.noMoreFeeds();
                }
            }

            @Override
            public void onLoadFeedsFail(Throwable error) {
                mView.loadFeedsError(error.getMessage());
            }
        };

        // Always appends and advances the recommend page state, however many items came back.
        mLoadRecommendCallback = new HomeDataSource.GetRecommendFeedsCallback() {
            @Override
            public void onLoadFeedsSuccess(HomeRecommendModel feeds) {
                mView.loadMoreNews(feeds.getData());
                mPage = mPage + 1;
                mCursor = feeds.getPindex();
            }

            @Override
            public void onLoadFeedsFail(Throwable error) {
                mView.loadFeedsError(error.getMessage());
            }
        };
    }

    @Override
    public void start() {
        // Banners and menus belong to the recommend tab only; the other tabs load just their feed.
        if (mType == DynamicTabManager.TAB_RECOMMEND) {
            loadBanners(1, "");

            // 加载首页栏目
            loadMenus();
        }
        loadFeeds();

        // Called after the requests are issued; the view is told loading has begun whatever the
        // tab type.
        mView.startLoading();
    }

    @Override
    public void loadFeeds() {
        if (mType == DynamicTabManager.TAB_CATEGORY) {
            mHomeRepository.getCategoryFeeds(mCategoryId, null, null, mGetFeedsCallback);
        } else if (mType == DynamicTabManager.TAB_VIDEO) {
            mHomeRepository.getVideos(null, null, mGetFeedsCallback);
        } else if (mType == DynamicTabManager.TAB_ORIGINAL) {
            mHomeRepository.getOriginalFeeds(null, null, mGetFeedsCallback);
        } else {
            // The recommend branch ignores mFirstId and mLastId; direction is carried by the
            // string argument, "down" here and in refresh, "up" for load-more.
            mHomeRepository.getRecommendFeeds(mCursor, "down", mPage, mGetRecommendCallback);
        }
    }

    @Override
    public void refreshFeeds() {
        if (mType == DynamicTabManager.TAB_CATEGORY) {
            mHomeRepository.getCategoryFeeds(mCategoryId, mFirstId, null, mRefreshFeedsCallback);
        } else if (mType == DynamicTabManager.TAB_VIDEO) {
            mHomeRepository.getVideos(mFirstId, null, mRefreshFeedsCallback);
        } else if (mType == DynamicTabManager.TAB_ORIGINAL) {
            mHomeRepository.getOriginalFeeds(mFirstId, null, mRefreshFeedsCallback);
        } else {
            // Refresh on the recommend tab sends the same cursor, page and direction as a fresh
            // load, and the refresh callback hands the result to refreshFeeds.
            mHomeRepository.getRecommendFeeds(mCursor, "down", mPage, mRefreshRecommendCallback);
        }
    }

    @Override
    public void loadMoreFeeds() {
        if (mType == DynamicTabManager.TAB_CATEGORY) {
            mHomeRepository.getCategoryFeeds(mCategoryId, null, mLastId, mLoadFeedsCallback);
        } else if (mType == DynamicTabManager.TAB_VIDEO) {
            mHomeRepository.getVideos(null, mLastId, mLoadFeedsCallback);
        } else if (mType == DynamicTabManager.TAB_ORIGINAL) {
            mHomeRepository.getOriginalFeeds(null, mLastId, mLoadFeedsCallback);
        } else {
            mHomeRepository.getRecommendFeeds(mCursor, "up", mPage, mLoadRecommendCallback);
        }
    }

    @Override
    public void loadBanners(Integer platform, String channel) {
        // Banner failures are reported through the same loadFeedsError path as feed failures.
        mHomeRepository.getBanners(platform, channel, new HomeDataSource.GetBannersCallback() {
            @Override
            public void onLoadBannersSuccess(List<BannerModel> banners) {
                mView.showBanners(banners);
            }

            @Override
            public void onLoadBannersFail(Throwable error) {
                mView.loadFeedsError(error.getMessage());
            }
        });
    }

    @Override
    public void loadMenus() {
        mHomeRepository.getMenus(new HomeDataSource.GetMenusCallback() {
            @Override
            public void onLoadMenusSuccess(MenuResponse menuResponse) {
                // Menus are shown only when the response's display flag is set and the item list
                // is non-empty; anything else hides the menu area.
                if (menuResponse.isDisplay() && menuResponse.getItems() != null && !menuResponse.getItems().isEmpty()) {
                    mView.showMenus(menuResponse.getItems());
                } else {
                    mView.hideMenus();
                }
            }

            @Override
            public void onLoadMenusFail(Throwable error) {
                mView.loadFeedsError(error.getMessage());
            }
        });
    }

    @Override
    public void loadHomeTopics() {
        // Topic results go straight to the view without touching the paging state.
        mHomeRepository.getHomeTopics(1, 25, new HomeDataSource.GetFeedsCallback() {
            @Override
            public void onLoadFeedsSuccess(List<HomeFeedModel> topics) {
                mView.showHomeTopic(topics);
            }

            @Override
            public void onLoadFeedsFail(Throwable error) {
                mView.loadFeedsError(error.getMessage());
            }
        });
    }
}
