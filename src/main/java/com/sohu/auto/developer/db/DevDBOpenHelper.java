/*
 * Opens the named database with greenDAO's DevOpenHelper behaviour unchanged; DevDBManager uses it
 * for "DeveloperDB".
 */
package com.sohu.auto.developer.db;

import android.content.Context;

import com.sohu.auto.developer.db.dao.DaoMaster;

public class DevDBOpenHelper extends DaoMaster.DevOpenHelper {

    public DevDBOpenHelper(Context context, String name) {
        super(context, name);
    }
}
