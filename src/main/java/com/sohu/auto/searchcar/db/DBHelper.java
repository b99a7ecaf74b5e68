/*
 * Owns the single SQLiteOpenHelper for the app's database, which is named after the package name
 * and is at schema version 3. onCreate builds the collection, compare and view-history tables from
 * their entity classes through DBEntityHelper. onUpgrade adds brand columns to the collection and
 * history tables, step by step from older versions. init and getInstance(Context) create the
 * helper once from the application context; getInstance() with no argument returns null until one
 * of them has run.
 */
package com.sohu.auto.searchcar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.searchcar.entity.CarCompareTrimItem;
import com.sohu.auto.searchcar.entity.SearchByConditionCar;

/**
 * 用sqlite保存数据
 */
public class DBHelper extends SQLiteOpenHelper {

    private DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                     int version) {
        super(context, name, factory, version);
    }

    private static DBHelper instance;

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored and new versions
     * on the next open.
     */
    private final static Integer versionCode = 3;

    public static synchronized void init(Context context) {
        if (instance == null) {
            synchronized (DBHelper.class) {
                instance = new DBHelper(context.getApplicationContext(),
                        context.getPackageName(), null, versionCode);
            }
        }
    }

    public static DBHelper getInstance() {
        return instance;
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    // The application context is kept instead of the caller's, so the long-lived
                    // singleton does not hold on to a shorter-lived context.
                    context = context.getApplicationContext();
                    instance = new DBHelper(context, context.getPackageName(),
                            null, versionCode);
                }
            }
        }
        return instance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.d("sql", "database update");
        try {
            // Steps fall through: a version-1 database gets the brand_id columns and then
            // brand_name, while a version-2 database gets only brand_name.
            int ver = oldVersion;
            if (ver == 1) {
                db.beginTransaction();
                db.execSQL("ALTER TABLE  " + CarCollectionDBDao.CAR_COLLECTION_TABLE_NAME + " add column brand_id varchar(20)");
                db.execSQL("ALTER TABLE  " + CarsViewHistoryDBDao.VIEW_HISTORY_TABLE_NAME + " add column brand_id  varchar(20)");
                db.setTransactionSuccessful();
                db.endTransaction();
                ver = 2;
            }
            if (ver == 2) {
                db.beginTransaction();
                db.execSQL("ALTER TABLE  " + CarCollectionDBDao.CAR_COLLECTION_TABLE_NAME + " add column brand_name varchar(20)");
                db.execSQL("ALTER TABLE  " + CarsViewHistoryDBDao.VIEW_HISTORY_TABLE_NAME + " add column brand_name  varchar(20)");
                db.setTransactionSuccessful();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.d("sql", "on createUri");
        // The collection and view-history tables share SearchByConditionCar's columns; only the
        // table names differ.
        DBEntityHelper.createTableWithName(SearchByConditionCar.class, CarCollectionDBDao.CAR_COLLECTION_TABLE_NAME, db);
        DBEntityHelper.createTableWithName(CarCompareTrimItem.class, CarCompareDBDao.CAR_COMPARE_TABLE_NAME, db);
        DBEntityHelper.createTableWithName(SearchByConditionCar.class, CarsViewHistoryDBDao.VIEW_HISTORY_TABLE_NAME, db);
    }
}
