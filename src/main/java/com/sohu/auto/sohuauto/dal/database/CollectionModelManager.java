package com.sohu.auto.sohuauto.dal.database;

import android.content.Context;

/**
 * 旧版数据访问: 同 modules.searchcar.dal.database.CollectionModelManager, 由其继承而来.
 */
public class CollectionModelManager extends com.sohu.auto.sohuauto.modules.searchcar.dal.database.CollectionModelManager {

    public CollectionModelManager(Context context) {
        super(context);
    }
}
