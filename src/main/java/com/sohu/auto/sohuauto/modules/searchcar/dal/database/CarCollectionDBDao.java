/*
 * Stores collected car models in a table capped at 80 rows and reuses BaseDBDao for lookups,
 * listing, counting and deletes. getInstance creates a single instance lazily and reuses it. Its
 * public methods are synchronized on that instance, so the duplicate check, count check and insert
 * in addNewModel do not interleave with other calls on it. When the table is full, the model with
 * the smallest create_time is deleted and the new one is inserted inside one transaction.
 */
package com.sohu.auto.sohuauto.modules.searchcar.dal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sohu.auto.sohuauto.modules.searchcar.dal.database.helper.DBEntityHelper;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;

import java.util.List;

/**
 * 车款收藏 数据库操作
 */

public class CarCollectionDBDao extends BaseDBDao<SearchByConditionCar> {
    public static final String CAR_COLLECTION_TABLE_NAME = "tb_model_collection";
    private static final String MODELID = "model_id";
    private static final String CREATE_TIME = "create_time";
    private static CarCollectionDBDao _instance;

    private CarCollectionDBDao(Context context) {
        super(context, CAR_COLLECTION_TABLE_NAME);
    }

    /**
     * The instance keeps the context passed on the first call and ignores contexts passed later.
     */
    public static synchronized CarCollectionDBDao getInstance(Context context) {
        if (_instance == null) {
            Log.e("CarCollectionDBDao", "new instance " + context);
            _instance = new CarCollectionDBDao(context);
        }
        return _instance;
    }

    /**
     * 增加车款收藏
     * 
     * @param modelInfo
     * @return
     */
    public synchronized boolean addNewModel(SearchByConditionCar modelInfo) {
        boolean result = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // A model that is already collected is left unchanged, and the method returns false for
        // it.
        SearchByConditionCar car = getModelById(modelInfo.modelId);
        // 收藏中没有该车款的时候
        if (car == null) {
            modelInfo.createTime = System.currentTimeMillis();

            ContentValues values = DBEntityHelper.objectToContentValues(modelInfo);

            // For example, with 79 rows the insert brings the table to 80; with 80 rows the next
            // new model replaces the oldest, so the count stays at 80.
            if (GetRecordCount() < 80) {
                db.insert(CAR_COLLECTION_TABLE_NAME, null, values);
                result = true;
            }
            else { // 大于等于80条记录时，移除最早收藏及插入新收藏放到事务处理中
                // The oldest model is looked up before the transaction opens; ascending
                // create_time puts the oldest collection first.
                SearchByConditionCar earieastCar = GetFirstRecord(CREATE_TIME);
                db.beginTransaction(); // 开始事务
                try {
                    // sql：delete from tb_model_collection where model_id=
                    String selection = MODELID + "=?";
                    String[] selectionArgs = new String[] { earieastCar.modelId };
                    // 在tb_model_collection表格删除车款
                    db.delete(CAR_COLLECTION_TABLE_NAME, selection, selectionArgs);

                    db.insert(CAR_COLLECTION_TABLE_NAME, null, values);
                    db.setTransactionSuccessful(); // 设置事务标志为成功，当事务结束后才会提交数据库
                }
                finally {
                    db.endTransaction(); // 结束事务
                }
                result = true;
            }
        }
        // The result is true whenever the model was not yet collected, on both the plain-insert
        // path and the eviction path.
        return result;
    }

    /**
     * 根据车款ModelId来查询车款收藏数据
     * 
     * @param modelId
     * @return
     */
    public synchronized SearchByConditionCar getModelById(String modelId) {
        String sql = String.format("select * from %s where " + MODELID + "=?", CAR_COLLECTION_TABLE_NAME);
        return GetRecordById(sql, new String[] { modelId });
    }

    /**
     * 车款收藏列表
     * 
     * @return
     */
    public synchronized List<SearchByConditionCar> getCollectedModelList() {
        // Lists the newest first, because create_time holds the collection time in milliseconds.
        String sql = String.format("select * from %s order by %s desc", CAR_COLLECTION_TABLE_NAME, CREATE_TIME);
        return GetRecords(sql, null);
    }

    /**
     * 删除车款收藏
     * 
     * @param modelId
     * @return
     */
    public synchronized boolean deleteModelById(String modelId) {
        // sql：delete from tb_model_collection where model_id=
        String selection = MODELID + "=?";
        String[] selectionArgs = new String[] { modelId };

        return DeleteRecord(selection, selectionArgs);
    }
}
