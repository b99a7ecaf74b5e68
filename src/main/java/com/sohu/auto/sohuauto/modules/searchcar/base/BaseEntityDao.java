/*
 * Base for data-access classes: each instance holds the shared DBHelper obtained from the given
 * context when constructed.
 */
package com.sohu.auto.sohuauto.modules.searchcar.base;

import android.content.Context;

import com.sohu.auto.sohuauto.modules.searchcar.dal.database.helper.DBHelper;

public abstract class BaseEntityDao {

    protected DBHelper dbHelper;

    public BaseEntityDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
    }
}
