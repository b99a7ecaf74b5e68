package com.sohu.auto.sohuauto.dal.database;

import android.content.Context;

/**
 * 旧版数据访问: 同 modules.searchcar.dal.database.CollectionNewsManager, 由其继承而来.
 */
public class CollectionNewsManager extends com.sohu.auto.sohuauto.modules.searchcar.dal.database.CollectionNewsManager {

    public CollectionNewsManager(Context context) {
        super(context);
    }
}
