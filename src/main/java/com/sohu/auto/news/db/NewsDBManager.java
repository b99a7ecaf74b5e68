package com.sohu.auto.news.db;

import android.content.Context;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.news.db.dao.DaoMaster;
import com.sohu.auto.news.db.dao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Database of the news module (local favourites). One DaoSession shared within the process.
 */
public class NewsDBManager {

    private static final String DB_NAME = "NewsDB";
    private static DaoSession sDaoSession;

    private NewsDBManager() {
    }

    /**
     * Opens the database; called by NewsApplication.onCreate, otherwise opened on first use of getDaoSession.
     */
    public static synchronized void init(Context context) {
        if (sDaoSession == null) {
            // OpenHelper keeps the tables (the user's favourites) on a schema upgrade; DevOpenHelper would drop them
            Database db = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME) {
            }.getWritableDb();
            sDaoSession = new DaoMaster(db).newSession();
        }
    }

    public static synchronized DaoSession getDaoSession() {
        if (sDaoSession == null) {
            init(BaseApplication.getBaseApplication());
        }
        return sDaoSession;
    }
}
