/*
 * Drives the home feed screen. On its first call only, start picks a city code and loads columns
 * and banners; on every call it reads the login state into fields that getMessageCount uses later.
 * Columns load before feeds because each column success triggers the feed request, while banners
 * load alongside. refreshNews repeats that pair through the repository's refresh calls. Paging
 * relies on the id cursors in mFirstId and mLastId, which only the refresh and load-more callbacks
 * update. Each failure path logs the error and reports its message to the view.
 */
package com.sohu.auto.sohuauto.presenters;

import android.text.TextUtils;

import com.sohu.auto.sohuauto.contracts.HomeContract;
import com.sohu.auto.sohuauto.entities.news.Banner;
import com.sohu.auto.sohuauto.entities.news.Feed;
import com.sohu.auto.sohuauto.entities.news.NewsColumn;
import com.sohu.auto.sohuauto.net.Session;
import com.sohu.auto.sohuauto.repository.MessageCountRepository;
import com.sohu.auto.sohuauto.repository.NewsRepository;
import com.sohu.auto.sohuauto.repository.idataresource.NewsDataSource;
import com.sohu.auto.sohuauto.utils.Debug;

import java.util.List;

public class HomePresenter implements HomeContract.Presenter {

    private HomeContract.View mView;
    private NewsRepository mNewsRepository;
    private MessageCountRepository messageRepository;
    /**
     * These are the paging cursors: mFirstId is passed to refreshFeeds and mLastId to
     * loadMoreFeeds. Both start null, and loadNews does not set them.
     */
    private Long mFirstId;
    private Long mLastId;
    private Integer mCityCode;
    private String mChannel;
    /**
     * Guards the one-time column and banner load, so that a repeated start call only refreshes the
     * login state and avatar.
     */
    private boolean isFirstLoad = true;
    private String mForumToken;
    private boolean isLogin;

    public HomePresenter(HomeContract.View mHomeFragment, NewsRepository mNewsRepository, MessageCountRepository messageRepository, String channel) {
        this.mView = mHomeFragment;
        this.mNewsRepository = mNewsRepository;
        this.messageRepository = messageRepository;
        mChannel = channel;
        mHomeFragment.setPresenter(this);
    }

    @Override
    public void start() {
        if (isFirstLoad) {
            // The stored city code is a string. A null or empty value falls back to 110000, and a
            // non-numeric one makes parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(mNewsRepository.getCityCode())) {
                mCityCode = Integer.parseInt(mNewsRepository.getCityCode());
            } else {
                mCityCode = 110000;
            }
            loadColumns();
            loadBanners(mCityCode, mChannel);
            isFirstLoad = false;
        }
        // The login state and token are cached here, so getMessageCount sees the state as of the
        // latest start call.
        isLogin = Session.getInstance().isLogin();
        if (isLogin) {
            mForumToken = Session.getInstance().getHelperToken().authToken;
            // A logged-in session without a user object still gets the default picture.
            if (Session.getInstance().getUser() != null) {
                mView.setAvatar(Session.getInstance().getUser().figureUrl);
            } else {
                mView.setDefaultAccountPic();
            }
        } else {
            mView.setDefaultAccountPic();
        }

    }

    @Override
    public void loadColumns() {
        //show loading
        mView.startLoading();
        // Feeds are requested only after columns succeed; if columns fail, no feed load happens.
        mNewsRepository.getNewsColumns(new NewsDataSource.GetColumnsCallback() {
            @Override
            public void onLoadColumnsSuccess(List<NewsColumn> newsColumns) {
                mView.updateColumns(newsColumns);
                // 更新完栏目，更新新闻列表
                loadNews();
            }

            @Override
            public void onLoadColumnsFail(Throwable error) {
                Debug.i("HomePresenter", "loadColumns error = " + error.getMessage());
                //show error
                mView.loadNewsError(error.getMessage());
            }
        });
    }

    @Override
    public void loadNews() {
        // Unlike in the paging callbacks, the returned ids are ignored here.
        mNewsRepository.getHomeFeeds(new NewsDataSource.GetNewsCallback() {
            @Override
            public void onLoadNewsSuccess(Long firstId, Long lastId, List<Feed> feeds) {
                mView.showNews(feeds);
            }

            @Override
            public void onLoadNewsFail(Throwable error) {
                Debug.i("HomePresenter", "loadNews error = " + error.getMessage());
                mView.loadNewsError(error.getMessage());
            }
        });
    }

    @Override
    public void loadBanners(Integer cityCode, String channel) {
        mNewsRepository.getBanners(cityCode, channel, new NewsDataSource.GetBannersCallback() {
            @Override
            public void onLoadBannersSuccess(List<Banner> banners) {
                mView.showBanners(banners);
            }

            @Override
            public void onLoadBannersFail(Throwable error) {
                Debug.i("HomePresenter", "loadBanners error = " + error.getMessage());
                mView.loadNewsError(error.getMessage());
            }
        });
    }

    @Override
    public void updateCityCode(Integer cityCode) {
        // This only stores the code; banners are reloaded with it at the next refreshNews, not
        // immediately.
        mCityCode = cityCode;
    }

    @Override
    public void refreshNews() {
        // Columns and banners refresh independently, and feeds follow the column refresh whether
        // it succeeds or fails.
        refreshColumnsFromServer();
        refreshBannersFromServer();
    }

    @Override
    public void loadMoreNews() {
        mNewsRepository.loadMoreFeeds(mLastId, new NewsDataSource.GetNewsCallback() {
            @Override
            public void onLoadNewsSuccess(Long firstId, Long lastId, List<Feed> feeds) {
                // A null lastId or an empty page ends paging and leaves mLastId unchanged, so a
                // later call asks for the same position again.
                if (lastId != null && feeds.size() > 0) {
                    mLastId = lastId;
                    mView.loadMoreNews(feeds);
                } else {
                    mView.noMoreNews();
                }
            }

            @Override
            public void onLoadNewsFail(Throwable error) {
                Debug.i("HomePresenter", "loadMoreNews error = " + error.getMessage());
                mView.loadNewsError(error.getMessage());
            }
        });
    }

    @Override
    public void getMessageCount() {
        // Logged-out users see zero without any request. If the request fails, the shown count
        // stays as it was.
        if (!isLogin) {
            mView.setMessageCount(0);
        } else {
            messageRepository.getMessageInfo(mForumToken, new MessageCountRepository.GetMessageCount() {
                @Override
                public void onGetMessageCountSuccess(int result) {
                    mView.setMessageCount(result);
                }

                @Override
                public void onGetMessageCountFail(String error) {

                }
            });
        }
    }

    private void refreshColumnsFromServer() {
        mNewsRepository.refreshNewsColumns(new NewsDataSource.GetColumnsCallback() {
            @Override
            public void onLoadColumnsSuccess(List<NewsColumn> newsColumns) {
                mView.updateColumns(newsColumns);
                refreshFeedsFromServer();
            }

            @Override
            public void onLoadColumnsFail(Throwable error) {
                Debug.i("HomePresenter", "refreshColumnsFromServer error = " + error.getMessage());
                mView.loadNewsError(error.getMessage());
                // Unlike loadColumns, feeds are still refreshed after a column failure, so the
                // feed list still updates.
                refreshFeedsFromServer();
            }
        });
    }

    private void refreshBannersFromServer() {
        mNewsRepository.refreshBanners(mCityCode, mChannel, new NewsDataSource.GetBannersCallback() {
            @Override
            public void onLoadBannersSuccess(List<Banner> banners) {
                mView.showBanners(banners);
            }

            @Override
            public void onLoadBannersFail(Throwable error) {
                Debug.i("HomePresenter", "refreshBannersFromServer error = " + error.getMessage());
                mView.loadNewsError(error.getMessage());
            }
        });
    }

    private void refreshFeedsFromServer() {
        mNewsRepository.refreshFeeds(mFirstId, new NewsDataSource.GetNewsCallback() {
            @Override
            public void onLoadNewsSuccess(Long firstId, Long lastId, List<Feed> feeds) {
                // Both cursors are reset from the refreshed page, so later load-more calls
                // continue from it.
                mFirstId = firstId;
                mLastId = lastId;
                mView.refreshNews(feeds);
            }

            @Override
            public void onLoadNewsFail(Throwable error) {
                Debug.i("HomePresenter", "refreshFeedsFromServer error = " + error.getMessage());
                mView.loadNewsError(error.getMessage());
            }
        });
    }
}
