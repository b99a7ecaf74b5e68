/*
 * Serves news feeds, columns, column detail, banners, column news and videos by combining a local
 * source, a remote source and the database session from DBManager. For each cached kind, the get
 * call asks the local source first and turns to the remote one only when the local source fails.
 * The matching refresh call skips local and goes straight to remote. Each successful remote fetch
 * of a cached kind writes its result through the session, so later local reads can find it.
 * Load-more paging, atlas, news detail, single news and recommended videos go only to the remote
 * source and are not cached here.
 */
package com.sohu.auto.sohuauto.repository;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.sohu.auto.sohuauto.database.DBManager;
import com.sohu.auto.sohuauto.database.entities.ColumnNewsCache;
import com.sohu.auto.sohuauto.database.entities.ColumnNewsCacheDao;
import com.sohu.auto.sohuauto.database.entities.DaoSession;
import com.sohu.auto.sohuauto.database.entities.VideoNewsCache;
import com.sohu.auto.sohuauto.database.entities.VideoNewsCacheDao;
import com.sohu.auto.sohuauto.entities.news.Banner;
import com.sohu.auto.sohuauto.entities.news.BannerDao;
import com.sohu.auto.sohuauto.entities.news.Feed;
import com.sohu.auto.sohuauto.entities.news.FeedDao;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.entities.news.NewsColumn;
import com.sohu.auto.sohuauto.entities.news.NewsColumnDao;
import com.sohu.auto.sohuauto.entities.news.NewsDao;
import com.sohu.auto.sohuauto.entities.news.NewsDetailInfo;
import com.sohu.auto.sohuauto.repository.idataresource.NewsDataSource;
import com.sohu.auto.sohuauto.repository.local.NewsLocalDataResource;
import com.sohu.auto.sohuauto.repository.remote.NewsRemoteDataResource;

import java.util.List;

import rx.Observable;

public class NewsRepository implements NewsDataSource {

    private NewsLocalDataResource mNewsLocalDataResource;
    private NewsRemoteDataResource mNewsRemoteDataResource;
    /**
     * Taken once from DBManager at construction and reused for every cache write made after a
     * remote fetch.
     */
    private DaoSession mDaoSession;

    private NewsRepository(NewsLocalDataResource newsLocalDataResource, NewsRemoteDataResource
            newsRemoteDataResource) {
        mDaoSession = DBManager.getDaoSession();
        mNewsLocalDataResource = newsLocalDataResource;
        mNewsRemoteDataResource = newsRemoteDataResource;
    }

    /**
     * Each call builds a new repository from the given sources; no instance is kept or shared
     * between calls.
     */
    public static NewsRepository getInstance(
            NewsLocalDataResource newsLocalDataResource, NewsRemoteDataResource
            newsRemoteDataResource) {
        return new NewsRepository(newsLocalDataResource, newsRemoteDataResource);
    }

    public String getCityCode() {
        // The city code is read from the local source only; no remote lookup happens here.
        return mNewsLocalDataResource.getCityCode();
    }

    @Override
    public void getHomeFeeds(@NonNull final GetNewsCallback callback) {
        // Any local failure, whatever its cause, falls through to the remote fetch, which also
        // refills the cache; a local success is passed on unchanged.
        mNewsLocalDataResource.getHomeFeeds(new GetNewsCallback() {
            @Override
            public void onLoadNewsSuccess(Long firstId, Long lastId, List<Feed> feeds) {
                callback.onLoadNewsSuccess(firstId, lastId, feeds);
            }

            @Override
            public void onLoadNewsFail(Throwable error) {
                getFeedsFromRemote(callback);
            }
        });
    }

    private void getFeedsFromRemote(@NonNull final GetNewsCallback callback) {
        mNewsRemoteDataResource.getHomeFeeds(new GetNewsCallback() {
            @Override
            public void onLoadNewsSuccess(Long firstId, Long lastId, List<Feed> feeds) {
                // The remote result replaces the whole feed cache: all feed rows and all news rows
                // are deleted first, so old and new feeds are not mixed.
                int feedsCount = feeds.size();
                @SuppressLint("VisibleForTests") FeedDao feedDao = mDaoSession.getFeedDao();
                feedDao.deleteAll();
                feedDao.insertInTx(feeds);
                @SuppressLint("VisibleForTests") NewsDao newsDao = mDaoSession.getNewsDao();
                newsDao.deleteAll();
                // Feeds are inserted before their news, so each news row copies its feed's dbID as
                // it stands after that insert, which links news to feed; feeds whose news list is
                // null add no news rows.
                for (int i = 0; i < feedsCount; i++) {
                    Feed feed = feeds.get(i);
                    if (feed.getNewsList() != null) {
                        for (News news : feed.getNewsList()) {
                            news.setDbID(feed.getDbID());
                            newsDao.insert(news);
                        }
                    }
                }
                // The caller is told only after the cache is written, so a later local read
                // returns these same feeds.
                callback.onLoadNewsSuccess(firstId, lastId, feeds);
            }

            @Override
            public void onLoadNewsFail(Throwable error) {
                callback.onLoadNewsFail(error);
            }
        });
    }

    @Override
    public void refreshFeeds(Long firstId, @NonNull final GetNewsCallback callback) {
        // firstId is not used; a refresh refetches from remote and replaces the whole feed cache
        // just as getFeedsFromRemote does.
        getFeedsFromRemote(callback);
    }

    @Override
    public void loadMoreFeeds(Long lastId, @NonNull final GetNewsCallback callback) {
        // Further pages come only from remote and are never written to the cache, so the cache
        // holds just what the last full fetch returned.
        mNewsRemoteDataResource.loadMoreFeeds(lastId, callback);
    }

    @Override
    public void getNewsColumns(@NonNull final GetColumnsCallback callback) {
        mNewsLocalDataResource.getNewsColumns(new GetColumnsCallback() {
            @Override
            public void onLoadColumnsSuccess(List<NewsColumn> newsColumns) {
                callback.onLoadColumnsSuccess(newsColumns);
            }

            @Override
            public void onLoadColumnsFail(Throwable error) {
                // As with feeds, any local failure triggers the remote fetch, which also rewrites
                // the column table.
                getColumnsFromRemote(callback);
            }
        });
    }

    public void refreshNewsColumns(@NonNull final GetColumnsCallback callback) {
        getColumnsFromRemote(callback);
    }

    private void getColumnsFromRemote(@NonNull final GetColumnsCallback callback) {
        mNewsRemoteDataResource.getNewsColumns(new GetColumnsCallback() {
            @Override
            public void onLoadColumnsSuccess(List<NewsColumn> newsColumns) {
                // The fetched column list replaces the whole column table; the new columns go in
                // as one batch through insertInTx.
                NewsColumnDao newsColumnDao = mDaoSession.getNewsColumnDao();
                newsColumnDao.deleteAll();
                newsColumnDao.insertInTx(newsColumns);
                callback.onLoadColumnsSuccess(newsColumns);
            }

            @Override
            public void onLoadColumnsFail(Throwable error) {
                callback.onLoadColumnsFail(error);
            }
        });
    }

    @Override
    public void getBanners(Integer cityCode, String channel, @NonNull final GetBannersCallback
            callback) {
        mNewsLocalDataResource.getBanners(cityCode, channel, new GetBannersCallback() {
            @Override
            public void onLoadBannersSuccess(List<Banner> banners) {
                callback.onLoadBannersSuccess(banners);
            }

            @Override
            public void onLoadBannersFail(Throwable error) {
                // cityCode and channel are captured by the anonymous callback, so the remote retry
                // asks for the same city and channel as the local attempt.
                getBannerFromRemote(cityCode, channel, callback);
            }
        });
    }

    public void refreshBanners(Integer cityCode, String channel, @NonNull final GetBannersCallback
            callback) {
        getBannerFromRemote(cityCode, channel, callback);
    }

    private void getBannerFromRemote(Integer cityCode, String channel, @NonNull final
    GetBannersCallback callback) {
        mNewsRemoteDataResource.getBanners(cityCode, channel, new GetBannersCallback() {
            @Override
            public void onLoadBannersSuccess(List<Banner> banners) {
                // Every banner row is deleted, not only this city's, so the table holds only the
                // last fetched set; each banner is stamped with the requested cityCode before
                // insert, and only cityCode is set here.
                BannerDao bannerResponseDao = mDaoSession.getBannerDao();
                bannerResponseDao.deleteAll();
                for (Banner banner : banners) {
                    banner.setCityCode(cityCode);
                    bannerResponseDao.insert(banner);
                }
                callback.onLoadBannersSuccess(banners);
            }

            @Override
            public void onLoadBannersFail(Throwable error) {
                callback.onLoadBannersFail(error);
            }
        });
    }

    @Override
    public void loadNewsColumnsDetail(final Integer columnId, @NonNull final GetColumnsDetailCallback
            callback) {
        mNewsLocalDataResource.loadNewsColumnsDetail(columnId, new GetColumnsDetailCallback() {
            @Override
            public void onLoadColumnsDetailSuccess(NewsColumn newsColumn) {
                callback.onLoadColumnsDetailSuccess(newsColumn);
            }

            @Override
            public void onLoadColumnsDetailFail(Throwable error) {
                // A local miss or error for this column falls back to fetching the column detail
                // from remote.
                loadNewsColumnsDetailFromRemote(columnId, callback);
            }
        });
    }

    private void loadNewsColumnsDetailFromRemote(final Integer columnId, @NonNull final
    GetColumnsDetailCallback callback) {
        mNewsRemoteDataResource.loadNewsColumnsDetail(columnId, new GetColumnsDetailCallback() {
            @Override
            public void onLoadColumnsDetailSuccess(NewsColumn newsColumn) {
                // Unlike the column list, a fetched detail is added with a single insert into the
                // column table and nothing is cleared first.
                NewsColumnDao newsColumnDao = mDaoSession.getNewsColumnDao();
                newsColumnDao.insert(newsColumn);
                callback.onLoadColumnsDetailSuccess(newsColumn);
            }

            @Override
            public void onLoadColumnsDetailFail(Throwable error) {
                callback.onLoadColumnsDetailFail(error);
            }
        });
    }

    @Override
    public void getNewsByColumnId(final Integer columnId, @NonNull final GetColumnsNewsCallback
            callback) {
        mNewsLocalDataResource.getNewsByColumnId(columnId, new GetColumnsNewsCallback() {
            @Override
            public void onLoadColumnsNewsSuccess(Long lastId, List<News> newses) {
                callback.onLoadColumnsNewsSuccess(lastId, newses);
            }

            @Override
            public void onLoadColumnsNewsFail(Throwable error) {
                getNewsByColumnIdFromRemote(columnId, callback);
            }
        });
    }

    public void refreshNewsByColumnId(final Integer columnId, @NonNull final
    GetColumnsNewsCallback callback) {
        getNewsByColumnIdFromRemote(columnId, callback);
    }

    private void getNewsByColumnIdFromRemote(final Integer columnId, @NonNull final
    GetColumnsNewsCallback callback) {
        mNewsRemoteDataResource.getNewsByColumnId(columnId, new GetColumnsNewsCallback() {
            @Override
            public void onLoadColumnsNewsSuccess(Long lastId, List<News> newses) {
                // An empty remote list leaves the cache untouched but is still reported as
                // success; a non-empty one deletes every cached column news row for all columns,
                // so fetching column 5 after column 3 leaves only column 5's rows.
                if (!newses.isEmpty()) {
                    ColumnNewsCacheDao columnNewsCacheDao = mDaoSession.getColumnNewsCacheDao();
                    columnNewsCacheDao.deleteAll();
                    for (News news : newses) {
                        // Each news item is wrapped with the column it was fetched for, so the
                        // cache rows keep their column id.
                        ColumnNewsCache columnNewsCache = new ColumnNewsCache(null, columnId,
                                news);
                        columnNewsCacheDao.insert(columnNewsCache);
                    }
                }
                callback.onLoadColumnsNewsSuccess(lastId, newses);
            }

            @Override
            public void onLoadColumnsNewsFail(Throwable error) {
                callback.onLoadColumnsNewsFail(error);
            }
        });
    }

    @Override
    public void loadMoreNewsByColumnId(Integer columnId, Long lastId, @NonNull final
    GetColumnsNewsCallback callback) {
        // Paging by lastId within a column is remote only and adds nothing to the column news
        // cache.
        mNewsRemoteDataResource.loadMoreNewsByColumnId(columnId, lastId, callback);
    }

    @Override
    public void getAtlas(Long newsId, @NonNull final GetAtlasCallback callback) {
        // Atlas data is fetched from remote on every call and never cached.
        mNewsRemoteDataResource.getAtlas(newsId, callback);
    }

    @Override
    public void getVideos(@NonNull final GetVideosCallback callback) {
        mNewsLocalDataResource.getVideos(new GetVideosCallback() {
            @Override
            public void onSuccess(Long firstId, Long lastId, List<News> newses) {
                callback.onSuccess(firstId, lastId, newses);
            }

            @Override
            public void onFailure(Throwable error) {
                // Videos follow the same local-first rule, with a remote fetch when the local
                // source fails.
                getVideoFromRemote(callback);
            }
        });
    }

    @Override
    public void refreshVideos(Long firstId, @NonNull final GetVideosCallback callback) {
        // firstId is not used; a refresh reloads the videos from remote and rewrites the video
        // cache.
        getVideoFromRemote(callback);
    }

    @Override
    public void loadMoreVideos(Long lastId, @NonNull final GetVideosCallback callback) {
        // More videos come only from remote and are not added to the cache.
        mNewsRemoteDataResource.loadMoreVideos(lastId, callback);
    }

    @Override
    public void loadNewsById(Long newsId, @NonNull final LoadNewsCallback callback) {
        mNewsRemoteDataResource.loadNewsById(newsId, callback);
    }

    @Override
    public void getRecommendVideos(Long newsId, @NonNull final GetRecommendVideosCallback callback) {
        mNewsRemoteDataResource.getRecommendVideos(newsId, callback);
    }

    private void getVideoFromRemote(@NonNull final GetVideosCallback callback) {
        mNewsRemoteDataResource.getVideos(new GetVideosCallback() {
            @Override
            public void onSuccess(Long firstId, Long lastId, List<News> newses) {
                // Unlike the other remote fetches, the caller is notified before the cache write,
                // so it sees the list without waiting for the database; the cache then holds one
                // VideoNewsCache row per news item in this list.
                callback.onSuccess(firstId, lastId, newses);
                VideoNewsCacheDao videoNewsCacheDao = mDaoSession.getVideoNewsCacheDao();
                videoNewsCacheDao.deleteAll();
                for (News news : newses) {
                    VideoNewsCache videoNewsCache = new VideoNewsCache(null, news);
                    videoNewsCacheDao.insert(videoNewsCache);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void loadNewsDetail(long newsId, @NonNull GetNewsDetailCallback callback) {
        // Callback form of the news detail load; it goes straight to remote with no cache.
        mNewsRemoteDataResource.loadNewsDetail(newsId, callback);
    }

    @Override
    public Observable<NewsDetailInfo> loadNewsDetail(long newsId) {
        // Observable form of the same detail load; the caller subscribes and picks the threads.
        return mNewsRemoteDataResource.loadNewsDetail(newsId);
    }

    @Override
    public Observable<News> loadNewsById(Long newsId) {
        // Observable form of loadNewsById, also remote only.
        return mNewsRemoteDataResource.loadNewsById(newsId);
    }
}
