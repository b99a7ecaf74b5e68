/*
 * Owns the app's single SQLite open helper, whose database file is named after the package and
 * kept at schema version 3. A fresh install gets three tables built from annotated entity classes,
 * and older databases are migrated one step at a time by adding brand columns. Callers must run
 * init or getInstance(Context) before the no-argument getInstance, which otherwise returns null.
 */
package com.sohu.auto.sohuauto.modules.searchcar.dal.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sohu.auto.sohuauto.modules.searchcar.entities.CarCompareTrimItem;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.utils.LogUtil;

public class DBHelper extends SQLiteOpenHelper {

    private static DBHelper instance;
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version and the new one,
     * so each raise needs a matching step there.
     */
    private static final Integer VERSIONCODE = 3;

    private DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 由于不能确定getInstance(),该方法是否先于init方法提前调用。
     * <p/>
     * 所以在应用启动时，应当调用init方法
     *
     * @param context
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            synchronized (DBHelper.class) {
                // Uses the application context so the process-wide singleton does not hold a
                // shorter-lived Context such as an Activity.
                instance = new DBHelper(context.getApplicationContext(), context.getPackageName(), null, VERSIONCODE);
            }
        }
    }


    /**
     * Returns null until init or getInstance(Context) has run.
     */
    public static DBHelper getInstance() {
        return instance;
    }


    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    Context appContext = context.getApplicationContext();
                    instance = new DBHelper(appContext, appContext.getPackageName(), null, VERSIONCODE);
                }
            }
        }
        return instance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d("sql", "database update");
        // ver moves forward through each step, so a version 1 database runs both steps and ends up
        // with both brand_id and brand_name.
        int ver = oldVersion;
        try {
            if (ver == 1) {
                db.beginTransaction();
                db.execSQL("ALTER TABLE tb_model_collection add column brand_id varchar(20)");
                db.execSQL("ALTER TABLE tb_view_history add column brand_id  varchar(20)");
                db.setTransactionSuccessful();
                db.endTransaction();
                ver = 2;
            }
            // Runs for databases stored at version 2 and for those just moved up from 1, adding
            // brand_name to both tables.
            if (ver == 2) {
                db.beginTransaction();
                db.execSQL("ALTER TABLE tb_model_collection add column brand_name varchar(20)");
                db.execSQL("ALTER TABLE tb_view_history add column brand_name  varchar(20)");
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

        LogUtil.d("sql", "on create");
        // Table names are passed in directly, so any @Table on these classes is not used here.
        DBEntityHelper.createTableWithName(SearchByConditionCar.class, "tb_model_collection", db);
        DBEntityHelper.createTableWithName(CarCompareTrimItem.class, "tb_trim_compare", db);
        // Uses the same SearchByConditionCar layout as tb_model_collection, and each migration
        // step alters both tables together.
        DBEntityHelper.createTableWithName(SearchByConditionCar.class, "tb_view_history", db);
    }
}
