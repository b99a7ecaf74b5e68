/*
 * Opens the greenDAO database through the generated DevOpenHelper but replaces its upgrade step.
 * Moving from schema version 1 to 2 adds a text AUTHOR column to the NEWS table, and onCreate
 * hands table creation to the parent.
 */
package com.sohu.auto.sohuauto.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.auto.sohuauto.database.entities.DaoMaster;
import com.sohu.auto.sohuauto.utils.Debug;

import org.greenrobot.greendao.database.Database;

public class AutoOpenHelper extends DaoMaster.DevOpenHelper {
    public AutoOpenHelper(Context context, String name) {
        super(context, name);
    }

    public AutoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Debug.i(AutoOpenHelper.class, "oldVersion：" + oldVersion + ",newVersion：" + newVersion);
        // 数据库版本升级
        if ((oldVersion == 1) && (newVersion == 2)) {
            // Only the exact pair 1 to 2 alters the table; any other pair, such as 1 to 3, only
            // logs, because super.onUpgrade is never called.
            db.execSQL("ALTER TABLE NEWS ADD \"AUTHOR\" TEXT DEFAULT \"\";");
            Debug.i(AutoOpenHelper.class, "Update success");
        }
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }
}
