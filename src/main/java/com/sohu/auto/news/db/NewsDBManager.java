package com.sohu.auto.news.db;

import android.content.Context;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.news.db.dao.DaoMaster;
import com.sohu.auto.news.db.dao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * 资讯模块数据库(本地收藏). 进程内共用一个 DaoSession.
 */
public class NewsDBManager {

    private static final String DB_NAME = "NewsDB";
    private static DaoSession sDaoSession;

    private NewsDBManager() {
    }

    /**
     * 打开数据库; NewsApplication.onCreate 调用, 未调用时 getDaoSession 首次使用时打开.
     */
    public static synchronized void init(Context context) {
        if (sDaoSession == null) {
            Database db = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME).getWritableDb();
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
