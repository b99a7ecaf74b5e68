/*
 * Sets up the greenDAO schema at version 2. createAllTables and dropAllTables run each table's own
 * create or drop in a fixed order. The constructor registers the same DAO classes, so every
 * session gets a config for each, and newSession hands those configs to a DaoSession. OpenHelper
 * creates all tables when the database file is first made. DevOpenHelper handles a version change
 * by dropping and recreating them, which discards all stored rows.
 */
package com.sohu.auto.sohuauto.database.entities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import com.sohu.auto.sohuauto.entities.news.BannerActivityDao;
import com.sohu.auto.sohuauto.entities.news.BannerDao;
import com.sohu.auto.sohuauto.entities.news.FeedDao;
import com.sohu.auto.sohuauto.entities.news.NewsColumnDao;
import com.sohu.auto.sohuauto.entities.news.NewsDao;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationDao;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResultDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs of the old app's database (greenDAO 3 form).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the helpers and to AbstractDaoMaster; raising it makes existing databases go
     * through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO builds its own table; this list, the drop list and the registrations below name
        // the same thirteen DAOs and must stay in step.
        CarCollectionDao.createTable(db, ifNotExists);
        ColumnNewsCacheDao.createTable(db, ifNotExists);
        DBCarDao.createTable(db, ifNotExists);
        NewsCollectionDao.createTable(db, ifNotExists);
        VideoNewsCacheDao.createTable(db, ifNotExists);
        ViolationViewDataDao.createTable(db, ifNotExists);
        BannerDao.createTable(db, ifNotExists);
        BannerActivityDao.createTable(db, ifNotExists);
        FeedDao.createTable(db, ifNotExists);
        NewsDao.createTable(db, ifNotExists);
        NewsColumnDao.createTable(db, ifNotExists);
        ViolationDao.createTable(db, ifNotExists);
        ViolationQueryErrorResultDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, dropping stops with an error at the first table that does not
        // exist.
        CarCollectionDao.dropTable(db, ifExists);
        ColumnNewsCacheDao.dropTable(db, ifExists);
        DBCarDao.dropTable(db, ifExists);
        NewsCollectionDao.dropTable(db, ifExists);
        VideoNewsCacheDao.dropTable(db, ifExists);
        ViolationViewDataDao.dropTable(db, ifExists);
        BannerDao.dropTable(db, ifExists);
        BannerActivityDao.dropTable(db, ifExists);
        FeedDao.dropTable(db, ifExists);
        NewsDao.dropTable(db, ifExists);
        NewsColumnDao.dropTable(db, ifExists);
        ViolationDao.dropTable(db, ifExists);
        ViolationQueryErrorResultDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, running onCreate or onUpgrade first when
        // needed.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig in daoConfigMap; a DAO left out gets no config in
        // new sessions.
        registerDaoClass(CarCollectionDao.class);
        registerDaoClass(ColumnNewsCacheDao.class);
        registerDaoClass(DBCarDao.class);
        registerDaoClass(NewsCollectionDao.class);
        registerDaoClass(VideoNewsCacheDao.class);
        registerDaoClass(ViolationViewDataDao.class);
        registerDaoClass(BannerDao.class);
        registerDaoClass(BannerActivityDao.class);
        registerDaoClass(FeedDao.class);
        registerDaoClass(NewsDao.class);
        registerDaoClass(NewsColumnDao.class);
        registerDaoClass(ViolationDao.class);
        registerDaoClass(ViolationQueryErrorResultDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches entities by key, so loading the same key twice in one session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example IdentityScopeType.None to turn
        // off that caching.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses false because a freshly created file has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Uses true because tables may be absent in the old schema; onCreate then rebuilds
            // them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
