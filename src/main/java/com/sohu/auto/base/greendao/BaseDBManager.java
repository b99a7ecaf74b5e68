package com.sohu.auto.base.greendao;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.greendao.dao.DaoMaster;
import com.sohu.auto.base.greendao.dao.DaoSession;

/**
 * Database of the base module (splash ads, interstitial ads, mission records), opened on first use.
 */
public class BaseDBManager {

    private static final String DB_NAME = "sohu_auto_base.db";

    private static DaoSession sDaoSession;

    private BaseDBManager() {
    }

    public static synchronized DaoSession getDaoSession() {
        if (sDaoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(BaseApplication.getBaseApplication(), DB_NAME);
            sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return sDaoSession;
    }
}
