package com.sohu.auto.sohuauto.dal.database;

import android.content.Context;

/**
 * 旧版单表 DAO 基类: 同 modules.searchcar.dal.database.BaseDBDao (由其继承而来).
 */
public abstract class BaseDBDao<T> extends com.sohu.auto.sohuauto.modules.searchcar.dal.database.BaseDBDao<T> {

    public BaseDBDao(Context context, String tableName) {
        super(context, tableName);
    }
}
