/*
 * Builds one greenDAO DaoSession on the first init call and then serves it statically; the
 * writable database is opened through AutoOpenHelper and wrapped in a DaoMaster.
 */
package com.sohu.auto.sohuauto.database;

import android.database.sqlite.SQLiteDatabase;

import com.sohu.auto.sohuauto.AutoApp;
import com.sohu.auto.sohuauto.database.entities.DaoMaster;
import com.sohu.auto.sohuauto.database.entities.DaoSession;

/**
 * 数据库管理
 */

public class DBManager {
    private static final String DB_NAME = "AutoNewsDB";

    private static volatile DBManager mInstance;
    private AutoApp mAutoApp;

    private static DaoSession mDaoSession;


    private DBManager(AutoApp autoApp) {
        mAutoApp = autoApp;
        // 创建Dao对象
        DaoMaster.DevOpenHelper helper = new AutoOpenHelper(mAutoApp, DB_NAME, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();
    }

    /**
     * Double-checked locking on the volatile mInstance builds only one manager; later calls return
     * that manager and ignore their autoApp argument.
     */
    public static DBManager init(AutoApp autoApp) {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new DBManager(autoApp);
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null until init has run, because mDaoSession is only assigned in the constructor.
     */
    public static DaoSession getDaoSession() {
        return mDaoSession;
    }
}
