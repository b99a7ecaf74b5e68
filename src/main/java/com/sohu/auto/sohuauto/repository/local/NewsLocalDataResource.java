/*
 * Serves the news screens from local greenDAO cache tables: home feeds, news columns, banners,
 * per-column news and video news. Each populated method queries one DAO through the Rx wrapper and
 * observes on the Android main thread. Empty results become failure callbacks carrying a fixed
 * message, so callers can tell an empty cache from a database error only by that message. Cached
 * wrapper rows such as ColumnNewsCache and VideoNewsCache are unwrapped into plain News lists
 * before delivery. The city code comes from shared preferences read through the stored activity.
 */
package com.sohu.auto.sohuauto.repository.local;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sohu.auto.sohuauto.database.DBManager;
import com.sohu.auto.news.db.DBSubscriber;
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
import com.sohu.auto.sohuauto.entities.news.NewsDetailInfo;
import com.sohu.auto.sohuauto.modules.searchcar.utils.SharedPreferencesUtils;
import com.sohu.auto.sohuauto.repository.idataresource.NewsDataSource;
import com.sohu.auto.sohuauto.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class NewsLocalDataResource implements NewsDataSource {

    private BaseActivity mBaseActivity;
    private DaoSession mDaoSession;

    /**
     * Keeps the activity as the Context for preference lookups and takes the shared DAO session.
     */
    private NewsLocalDataResource(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
        mDaoSession = DBManager.getDaoSession();
    }

    /**
     * Creates a new instance on each call, bound to the given activity.
     */
    public static NewsLocalDataResource getInstance(@NonNull BaseActivity baseActivity) {
        return new NewsLocalDataResource(baseActivity);
    }

    //获取本地的城市代号
    public String getCityCode() {
        // Reads the saved location city code through SharedPreferencesUtils, using the activity as
        // context.
        return SharedPreferencesUtils.getAutoLocationCityCode(mBaseActivity);
    }

    @Override
    public void getHomeFeeds(@NonNull final GetNewsCallback callback) {
        final FeedDao feedDao = mDaoSession.getFeedDao();
        // Loads every cached feed row with no ordering or filter.
        feedDao.queryBuilder()
                .rx()
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DBSubscriber<List<Feed>>() {
                    @Override
                    public void onSuccess(List<Feed> feeds) {
                        // An empty feed cache is reported as a failure, so the caller can fall
                        // back to another source.
                        if (feeds.size() > 0) {
                            // Both id arguments are passed as 0, since cached feeds carry no
                            // paging cursor here.
                            callback.onLoadNewsSuccess(0L, 0L, feeds);
                        } else {
                            callback.onLoadNewsFail(new Throwable("no feeds cache"));
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onLoadNewsFail(error);
                    }
                });
    }

    @Override
    public void refreshFeeds(@Nullable Long firstFeedId, @NonNull GetNewsCallback callback) {

    }

    @Override
    public void loadMoreFeeds(@Nullable Long lastFeedIId, @NonNull GetNewsCallback callback) {

    }

    @Override
    public void getNewsColumns(@NonNull final GetColumnsCallback callback) {

        final NewsColumnDao newsColumnDao = mDaoSession.getNewsColumnDao();
        // All cached columns are read; the observable is built first and subscribed below.
        final Observable<List<NewsColumn>> newsColumnsDBObservable =
                newsColumnDao.queryBuilder()
                        .rx()
                        .list()
                        .observeOn(AndroidSchedulers.mainThread());

        newsColumnsDBObservable.subscribe(new DBSubscriber<List<NewsColumn>>() {
            @Override
            public void onSuccess(List<NewsColumn> newsColumns) {
                // Both a null and an empty list count as a missing cache.
                if (newsColumns != null && !newsColumns.isEmpty()) {
                    callback.onLoadColumnsSuccess(newsColumns);
                } else {
                    callback.onLoadColumnsFail(new Throwable("no newsColumns cache"));
                }
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onLoadColumnsFail(error);
            }
        });
    }

    @Override
    public void getBanners(@Nullable Integer cityCode, String channel, @NonNull final GetBannersCallback callback) {
        final BannerDao bannerResponseDao = mDaoSession.getBannerDao();
        // Filtered only by city code; the channel argument takes no part in the query.
        Observable<List<Banner>> bannerDBObservable =
                bannerResponseDao.queryBuilder()
                        .where(BannerDao.Properties.CityCode.eq(cityCode))
                        .rx()
                        .list()
                        .observeOn(AndroidSchedulers.mainThread());
        bannerDBObservable.subscribe(new DBSubscriber<List<Banner>>() {
            @Override
            public void onSuccess(List<Banner> banners) {
                if (banners != null && !banners.isEmpty()) {
                    callback.onLoadBannersSuccess(banners);
                } else {
                    callback.onLoadBannersFail(new Throwable("no banners cache"));
                }
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onLoadBannersFail(error);
            }
        });
    }

    @Override
    public void loadNewsColumnsDetail(Integer columnId, @NonNull final GetColumnsDetailCallback callback) {

        final NewsColumnDao newsColumnDao = mDaoSession.getNewsColumnDao();
        // greenDAO's unique() emits null when no column matches and errors when more than one
        // does, so success may deliver a null column.
        Observable<NewsColumn> newsColumnDBObservable =
                newsColumnDao.queryBuilder()
                        .where(NewsColumnDao.Properties.Id.eq(columnId))
                        .rx()
                        .unique()
                        .observeOn(AndroidSchedulers.mainThread());

        newsColumnDBObservable.subscribe(new DBSubscriber<NewsColumn>() {
            @Override
            public void onSuccess(NewsColumn newsColumn) {
                callback.onLoadColumnsDetailSuccess(newsColumn);
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onLoadColumnsDetailFail(error);
            }
        });
    }

    @Override
    public void getNewsByColumnId(@Nullable Integer columnId,
                                  @NonNull final GetColumnsNewsCallback callback) {
        final ColumnNewsCacheDao columnNewsCacheDao = mDaoSession.getColumnNewsCacheDao();
        // Reads the cached news rows for one column id.
        Observable<List<ColumnNewsCache>> columnNewsCacheDBObservable =
                columnNewsCacheDao.queryBuilder()
                        .where(ColumnNewsCacheDao.Properties.ColumnId.eq(columnId))
                        .rx()
                        .list()
                        .observeOn(AndroidSchedulers.mainThread());

        columnNewsCacheDBObservable.subscribe(new DBSubscriber<List<ColumnNewsCache>>() {
            @Override
            public void onSuccess(List<ColumnNewsCache> columnNewsCaches) {
                // An empty cache for the column is a failure; otherwise each cache row is
                // unwrapped to its News in query order.
                if (columnNewsCaches.isEmpty()) {
                    callback.onLoadColumnsNewsFail(new Throwable("no columnNews cache"));
                } else {
                    List<News> newses = new ArrayList<>();
                    for (ColumnNewsCache columnNewsCache : columnNewsCaches) {
                        newses.add(columnNewsCache.getNews());
                    }
                    // 0 is passed as the paging value, since cached column news has no cursor.
                    callback.onLoadColumnsNewsSuccess(0L, newses);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onLoadColumnsNewsFail(error);
            }
        });

    }

    @Override
    public void loadMoreNewsByColumnId(@Nullable Integer columnId,
                                       @Nullable Long lastNewsId,
                                       @NonNull final GetColumnsNewsCallback callback) {

    }

    @Override
    public void getAtlas(Long newsId, @NonNull GetAtlasCallback callback) {

    }

    @Override
    public void getVideos(@NonNull final GetVideosCallback callback) {
        final VideoNewsCacheDao videoNewsCacheDao = mDaoSession.getVideoNewsCacheDao();
        Observable<List<VideoNewsCache>> videoNewsCacheObservable =
                videoNewsCacheDao.queryBuilder()
                    .rx()
                    .list()
                    .observeOn(AndroidSchedulers.mainThread());

        videoNewsCacheObservable.subscribe(new DBSubscriber<List<VideoNewsCache>>() {
            @Override
            public void onSuccess(List<VideoNewsCache> videoNewsCaches) {
                if(videoNewsCaches.isEmpty()) {
                    // The empty case calls this subscriber's own onFailure, so the caller gets the
                    // same failure path as a database error.
                    onFailure(new Throwable("no videoNews cache"));
                } else {
                    List<News> newses = new ArrayList<>();
                    for (VideoNewsCache videoNewsCache : videoNewsCaches) {
                        newses.add(videoNewsCache.getNews());
                    }
                    // Both id arguments are 0 for cached videos, as with home feeds.
                    callback.onSuccess(0L, 0L, newses);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void refreshVideos(Long firstVideoId, @NonNull GetVideosCallback callback) {

    }

    @Override
    public void loadMoreVideos(Long lastVideoId, @NonNull GetVideosCallback callback) {

    }

    @Override
    public void loadNewsById(Long newsId, @NonNull LoadNewsCallback callback) {

    }

    @Override
    public void getRecommendVideos(Long videoId, @NonNull GetRecommendVideosCallback callback) {

    }

    @Override
    public void loadNewsDetail(long newsId, @NonNull GetNewsDetailCallback callback) {

    }

    @Override
    public rx.Observable<NewsDetailInfo> loadNewsDetail(long newsId) {
        return null;
    }

    @Override
    public rx.Observable<News> loadNewsById(Long newsId) {
        return null;
    }
}
