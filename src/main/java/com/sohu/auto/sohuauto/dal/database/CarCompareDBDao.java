package com.sohu.auto.sohuauto.dal.database;

import android.content.Context;

/**
 * 旧版数据访问: 同 modules.searchcar.dal.database.CarCompareDBDao, 由其继承而来.
 */
public class CarCompareDBDao extends com.sohu.auto.sohuauto.modules.searchcar.dal.database.CarCompareDBDao {

    public CarCompareDBDao(Context context) {
        super(context);
    }

    private static CarCompareDBDao instance;

    public static synchronized CarCompareDBDao getInstance(Context context) {
        if (instance == null) {
            instance = new CarCompareDBDao(context);
        }
        return instance;
    }
}
