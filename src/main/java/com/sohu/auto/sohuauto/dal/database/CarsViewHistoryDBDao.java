package com.sohu.auto.sohuauto.dal.database;

import android.content.Context;

/**
 * 旧版数据访问: 同 modules.searchcar.dal.database.CarsViewHistoryDBDao, 由其继承而来.
 */
public class CarsViewHistoryDBDao extends com.sohu.auto.sohuauto.modules.searchcar.dal.database.CarsViewHistoryDBDao {

    public CarsViewHistoryDBDao(Context context) {
        super(context);
    }
}
