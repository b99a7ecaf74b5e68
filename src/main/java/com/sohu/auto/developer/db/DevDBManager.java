/*
 * Holds one greenDAO session over the "DeveloperDB" SQLite database and hands out that session and
 * its ErrorLog DAO. The database is opened once, when getInstance is first called. After that,
 * every caller shares the same session and its identity scope.
 */
package com.sohu.auto.developer.db;

import android.database.sqlite.SQLiteDatabase;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.developer.db.dao.DaoMaster;
import com.sohu.auto.developer.db.dao.DaoSession;
import com.sohu.auto.developer.db.dao.ErrorLogDao;
import com.sohu.auto.developer.entity.ErrorLog;

import org.greenrobot.greendao.query.QueryBuilder;

public class DevDBManager {

    private static final String DB_NAME = "DeveloperDB";
    private DaoSession mDaoSession;
    
    private DevDBManager() {
        // Asking for a writable database here lets the helper create or upgrade the schema before
        // any DAO is handed out.
        DaoMaster.DevOpenHelper helper = new DevDBOpenHelper(BaseApplication.getBaseApplication(), DB_NAME);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster master = new DaoMaster(db);
        mDaoSession = master.newSession();
    }
    
    /**
     * Initializing this holder class runs the constructor exactly once, on the first getInstance
     * call, without explicit locking.
     */
    private static class InstanceHolder {
        private static final DevDBManager INSTANCE = new DevDBManager();
    }
    
    public static DevDBManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    public DaoSession getDaoSession() {
        return mDaoSession;
    }
    
    public ErrorLogDao getErrorLogDao() {
        return mDaoSession.getErrorLogDao();
    }
    
    /**
     * Each call returns a new builder over the shared ErrorLog DAO.
     */
    public QueryBuilder<ErrorLog> getQueryBuilder() {
        return mDaoSession.getErrorLogDao().queryBuilder();
    }
}
