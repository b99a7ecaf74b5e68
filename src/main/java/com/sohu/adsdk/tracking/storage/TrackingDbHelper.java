package com.sohu.adsdk.tracking.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sohu.adsdk.tracking.util.Logger;

public class TrackingDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on devices that already have the
     * database file.
     */
    private static final int DB_VERSION = 2;
    private static final String DB_NAME_PLUGIN = "trackingplugin.db";

    public TrackingDbHelper(Context context) {
        super(context, DB_NAME_PLUGIN, null, DB_VERSION);
    }
    
    // Looks for the column name inside the table's CREATE statement in sqlite_master.
    private boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
             cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", 
                        new String[]{tableName, "%" + columnName + "%"});
            return null != cursor && cursor.moveToFirst();
        } catch (Exception e) {
            Logger.errorLog("checkColumnExists2..." + e.getMessage());
            return false;
        } finally  {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + "tracking" + " (id integer primary key autoincrement"
                    + ",url varchar(500),body varchar(20),vastTag varchar(20)"
                    + ",exposeAction varchar(20),isUpload integer(10),uptimes integer(10))");
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            try {
                final String table = "tracking";
                final String column = "uptimes";
                // Databases at an older version may have the table without uptimes. The added
                // column has no default, so existing rows get NULL there.
                if (!hasColumn(db, table, column)) {
                    String sql = "ALTER TABLE " + table + " ADD COLUMN " + column + " integer;";
                    db.execSQL(sql);
                    Logger.info(sql);
                }
                // Creates the table only when it is absent. CREATE TABLE IF NOT EXISTS leaves an
                // existing table and its rows untouched.
                onCreate(db);
            } catch (Exception e) {
                Logger.exception(e);
            }
        }
    }
}
