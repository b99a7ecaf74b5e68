/*
 * Keeps this DAO under an older package as a thin subclass of the searchcar DAO, adding a lazily
 * created shared instance.
 */
package com.sohu.auto.sohuauto.dal.database;

import android.content.Context;

/**
 * Old-version data access: the same as modules.searchcar.dal.database.CarCompareDBDao, inherited from it.
 */
public class CarCompareDBDao extends com.sohu.auto.sohuauto.modules.searchcar.dal.database.CarCompareDBDao {

    public CarCompareDBDao(Context context) {
        super(context);
    }

    private static CarCompareDBDao instance;

    /**
     * synchronized so concurrent first calls create only one instance; the context from the first
     * call is kept and later ones are ignored.
     */
    public static synchronized CarCompareDBDao getInstance(Context context) {
        if (instance == null) {
            instance = new CarCompareDBDao(context);
        }
        return instance;
    }
}
