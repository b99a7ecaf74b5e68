/*
 * Process-wide SQLiteOpenHelper for the app database, named after the package and at schema
 * version 3. init or getInstance(Context) must run before the no-argument getInstance, which
 * otherwise returns null. onCreate builds the current tables from annotated entity classes through
 * DBEntityHelper, under explicit names. onUpgrade adds columns step by step, starting from the old
 * version.
 */
package com.sohu.auto.sohuauto.dal.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sohu.auto.sohuauto.modules.searchcar.entities.CarCompareTrimItem;
import com.sohu.auto.sohuauto.modules.news.entitys.News;
import com.sohu.auto.sohuauto.modules.saa.entitys.HotTopic;
import com.sohu.auto.sohuauto.modules.saa.entitys.NewForumTopic;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.utils.LogUtil;

/**
 * SQL database operations helper.
 * 
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, so each increase
     * needs a matching step there.
     */
    private static final Integer VERSIONCODE = 3;

    private static DBHelper instance = null;

    private DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            synchronized (DBHelper.class) {
                // Keeps only the application context, so the long-lived singleton never holds a
                // shorter-lived Activity context.
                instance = new DBHelper(context.getApplicationContext(), context.getPackageName(), null, VERSIONCODE);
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
                    context = context.getApplicationContext();
                    instance = new DBHelper(context, context.getPackageName(), null, VERSIONCODE);
                }
            }
        }
        return instance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d("sql", "database update");
        try {
            // Runs the upgrade steps in order from the old version. For oldVersion 1, step 1 runs,
            // ver becomes 2 and step 2 runs as well, adding both brand_id and brand_name. For
            // oldVersion 2, only step 2 runs.
            int ver = oldVersion;
            if (ver == 1) {
                db.beginTransaction();
                db.execSQL("ALTER TABLE tb_model_collection add column brand_id varchar(20)");
                db.execSQL("ALTER TABLE tb_view_history add column brand_id  varchar(20)");
                db.setTransactionSuccessful();
                // close this step's transaction before the next step opens its own
                db.endTransaction();
                ver++;
            }
            if (ver == 2) {
                db.beginTransaction();
                db.execSQL("ALTER TABLE tb_model_collection add column brand_name varchar(20)");
                db.execSQL("ALTER TABLE tb_view_history add column brand_name  varchar(20)");
                db.setTransactionSuccessful();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Ends the current step's transaction; if an ALTER threw before
            // setTransactionSuccessful, that step's changes are rolled back.
            db.endTransaction();
        }

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d("sql", "on create");
        DBEntityHelper.createTableWithName(NewForumTopic.class, "NewTopicCache", db);
        DBEntityHelper.createTableWithName(News.class, "newsCollection", db);
        DBEntityHelper.createTableWithName(HotTopic.class, "topicsCollection", db);
        // SearchByConditionCar backs both tb_model_collection and tb_view_history, so the two
        // tables share one column layout, and onUpgrade alters both of them together.
        DBEntityHelper.createTableWithName(SearchByConditionCar.class, "tb_model_collection",
                db);
        DBEntityHelper.createTableWithName(CarCompareTrimItem.class, "tb_trim_compare", db);
        DBEntityHelper.createTableWithName(SearchByConditionCar.class, "tb_view_history",
                db);
    }

}
