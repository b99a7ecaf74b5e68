/*
 * Builds one greenDAO session that owns a DAO for each of its thirteen entity types and shares a
 * single Database among them. The constructor looks up each DAO's base config in the map it is
 * given, clones it, gives the clone an identity scope of the requested type, builds the DAO on
 * that clone with a reference back to this session and registers it under its entity class.
 * Because the configs are clones, each session keeps its own identity scopes and cached entities
 * while reusing the shared table metadata. clear() empties those scopes, and the getters hand out
 * the DAOs built once in the constructor.
 */
package com.sohu.auto.sohuauto.database.entities;

import com.sohu.auto.sohuauto.entities.news.Banner;
import com.sohu.auto.sohuauto.entities.news.BannerActivity;
import com.sohu.auto.sohuauto.entities.news.BannerActivityDao;
import com.sohu.auto.sohuauto.entities.news.BannerDao;
import com.sohu.auto.sohuauto.entities.news.Feed;
import com.sohu.auto.sohuauto.entities.news.FeedDao;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.entities.news.NewsColumn;
import com.sohu.auto.sohuauto.entities.news.NewsColumnDao;
import com.sohu.auto.sohuauto.entities.news.NewsDao;
import com.sohu.auto.sohuauto.modules.violationquery.entities.Violation;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationDao;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResultDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's config; they hold this session's identity scopes, which
     * clear() later empties.
     */
    private final DaoConfig carCollectionDaoConfig;
    private final DaoConfig columnNewsCacheDaoConfig;
    private final DaoConfig dBCarDaoConfig;
    private final DaoConfig newsCollectionDaoConfig;
    private final DaoConfig videoNewsCacheDaoConfig;
    private final DaoConfig violationViewDataDaoConfig;
    private final DaoConfig bannerDaoConfig;
    private final DaoConfig bannerActivityDaoConfig;
    private final DaoConfig feedDaoConfig;
    private final DaoConfig newsDaoConfig;
    private final DaoConfig newsColumnDaoConfig;
    private final DaoConfig violationDaoConfig;
    private final DaoConfig violationQueryErrorResultDaoConfig;

    /**
     * Created once in the constructor; every getter returns the same instance for the life of the
     * session.
     */
    private final CarCollectionDao carCollectionDao;
    private final ColumnNewsCacheDao columnNewsCacheDao;
    private final DBCarDao dBCarDao;
    private final NewsCollectionDao newsCollectionDao;
    private final VideoNewsCacheDao videoNewsCacheDao;
    private final ViolationViewDataDao violationViewDataDao;
    private final BannerDao bannerDao;
    private final BannerActivityDao bannerActivityDao;
    private final FeedDao feedDao;
    private final NewsDao newsDao;
    private final NewsColumnDao newsColumnDao;
    private final ViolationDao violationDao;
    private final ViolationQueryErrorResultDao violationQueryErrorResultDao;

    /**
     * daoConfigMap must hold an entry for each of the thirteen DAO classes below; a missing entry
     * makes get return null and the clone call throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the shared base config, so two sessions
        // do not share cached entities.
        carCollectionDaoConfig = daoConfigMap.get(CarCollectionDao.class).clone();
        // type chooses how the scope caches loaded entities, per greenDAO's IdentityScopeType, and
        // applies to every DAO here.
        carCollectionDaoConfig.initIdentityScope(type);

        columnNewsCacheDaoConfig = daoConfigMap.get(ColumnNewsCacheDao.class).clone();
        columnNewsCacheDaoConfig.initIdentityScope(type);

        dBCarDaoConfig = daoConfigMap.get(DBCarDao.class).clone();
        dBCarDaoConfig.initIdentityScope(type);

        newsCollectionDaoConfig = daoConfigMap.get(NewsCollectionDao.class).clone();
        newsCollectionDaoConfig.initIdentityScope(type);

        videoNewsCacheDaoConfig = daoConfigMap.get(VideoNewsCacheDao.class).clone();
        videoNewsCacheDaoConfig.initIdentityScope(type);

        violationViewDataDaoConfig = daoConfigMap.get(ViolationViewDataDao.class).clone();
        violationViewDataDaoConfig.initIdentityScope(type);

        bannerDaoConfig = daoConfigMap.get(BannerDao.class).clone();
        bannerDaoConfig.initIdentityScope(type);

        bannerActivityDaoConfig = daoConfigMap.get(BannerActivityDao.class).clone();
        bannerActivityDaoConfig.initIdentityScope(type);

        feedDaoConfig = daoConfigMap.get(FeedDao.class).clone();
        feedDaoConfig.initIdentityScope(type);

        newsDaoConfig = daoConfigMap.get(NewsDao.class).clone();
        newsDaoConfig.initIdentityScope(type);

        newsColumnDaoConfig = daoConfigMap.get(NewsColumnDao.class).clone();
        newsColumnDaoConfig.initIdentityScope(type);

        violationDaoConfig = daoConfigMap.get(ViolationDao.class).clone();
        violationDaoConfig.initIdentityScope(type);

        violationQueryErrorResultDaoConfig = daoConfigMap.get(ViolationQueryErrorResultDao.class).clone();
        violationQueryErrorResultDaoConfig.initIdentityScope(type);

        // DAOs are built only after their configs have identity scopes; passing this lets each DAO
        // reach its session.
        carCollectionDao = new CarCollectionDao(carCollectionDaoConfig, this);
        columnNewsCacheDao = new ColumnNewsCacheDao(columnNewsCacheDaoConfig, this);
        dBCarDao = new DBCarDao(dBCarDaoConfig, this);
        newsCollectionDao = new NewsCollectionDao(newsCollectionDaoConfig, this);
        videoNewsCacheDao = new VideoNewsCacheDao(videoNewsCacheDaoConfig, this);
        violationViewDataDao = new ViolationViewDataDao(violationViewDataDaoConfig, this);
        bannerDao = new BannerDao(bannerDaoConfig, this);
        bannerActivityDao = new BannerActivityDao(bannerActivityDaoConfig, this);
        feedDao = new FeedDao(feedDaoConfig, this);
        newsDao = new NewsDao(newsDaoConfig, this);
        newsColumnDao = new NewsColumnDao(newsColumnDaoConfig, this);
        violationDao = new ViolationDao(violationDaoConfig, this);
        violationQueryErrorResultDao = new ViolationQueryErrorResultDao(violationQueryErrorResultDaoConfig, this);

        // Registration maps each entity class to its DAO so the generic AbstractDaoSession methods
        // that take an entity or class can find the right DAO.
        registerDao(CarCollection.class, carCollectionDao);
        registerDao(ColumnNewsCache.class, columnNewsCacheDao);
        registerDao(DBCar.class, dBCarDao);
        registerDao(NewsCollection.class, newsCollectionDao);
        registerDao(VideoNewsCache.class, videoNewsCacheDao);
        registerDao(ViolationViewData.class, violationViewDataDao);
        registerDao(Banner.class, bannerDao);
        registerDao(BannerActivity.class, bannerActivityDao);
        registerDao(Feed.class, feedDao);
        registerDao(News.class, newsDao);
        registerDao(NewsColumn.class, newsColumnDao);
        registerDao(Violation.class, violationDao);
        registerDao(ViolationQueryErrorResult.class, violationQueryErrorResultDao);
    }
    
    /**
     * Empties every identity scope, so later loads read from the database again; objects already
     * held by callers are no longer the ones the scopes return.
     */
    public void clear() {
        carCollectionDaoConfig.clearIdentityScope();
        columnNewsCacheDaoConfig.clearIdentityScope();
        dBCarDaoConfig.clearIdentityScope();
        newsCollectionDaoConfig.clearIdentityScope();
        videoNewsCacheDaoConfig.clearIdentityScope();
        violationViewDataDaoConfig.clearIdentityScope();
        bannerDaoConfig.clearIdentityScope();
        bannerActivityDaoConfig.clearIdentityScope();
        feedDaoConfig.clearIdentityScope();
        newsDaoConfig.clearIdentityScope();
        newsColumnDaoConfig.clearIdentityScope();
        violationDaoConfig.clearIdentityScope();
        violationQueryErrorResultDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same DAO built in the constructor on every call.
     */
    public CarCollectionDao getCarCollectionDao() {
        return carCollectionDao;
    }

    public ColumnNewsCacheDao getColumnNewsCacheDao() {
        return columnNewsCacheDao;
    }

    public DBCarDao getDBCarDao() {
        return dBCarDao;
    }

    public NewsCollectionDao getNewsCollectionDao() {
        return newsCollectionDao;
    }

    public VideoNewsCacheDao getVideoNewsCacheDao() {
        return videoNewsCacheDao;
    }

    public ViolationViewDataDao getViolationViewDataDao() {
        return violationViewDataDao;
    }

    public BannerDao getBannerDao() {
        return bannerDao;
    }

    public BannerActivityDao getBannerActivityDao() {
        return bannerActivityDao;
    }

    public FeedDao getFeedDao() {
        return feedDao;
    }

    /**
     * Returns the DAO registered for News, which is separate from the ColumnNewsCache table that
     * stores News as text.
     */
    public NewsDao getNewsDao() {
        return newsDao;
    }

    public NewsColumnDao getNewsColumnDao() {
        return newsColumnDao;
    }

    public ViolationDao getViolationDao() {
        return violationDao;
    }

    /**
     * Returns the last of the thirteen DAOs the constructor builds and registers.
     */
    public ViolationQueryErrorResultDao getViolationQueryErrorResultDao() {
        return violationQueryErrorResultDao;
    }

}
