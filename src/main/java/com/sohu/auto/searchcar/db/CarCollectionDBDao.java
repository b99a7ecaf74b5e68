/*
 * Stores collected car series in tb_model_collection, keyed by model_id and capped at 80 rows. A
 * series is added only if its id is absent. Once the table is full, the row with the smallest
 * create_time is deleted in the same transaction as the insert. Reads return a single series by id
 * or the whole list newest first. One process-wide instance comes from getInstance, and the public
 * methods synchronize on it.
 */
package com.sohu.auto.searchcar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sohu.auto.searchcar.entity.SearchByConditionCar;

import java.util.List;

/**
 * 收藏车系表的数据库访问类
 */
public class CarCollectionDBDao extends BaseDBDao<SearchByConditionCar> {

    /**
     * Private, so instances come only from getInstance.
     */
    private CarCollectionDBDao(Context context) {
        super(context, CAR_COLLECTION_TABLE_NAME);
    }

    private static CarCollectionDBDao _instance;

    public static final String CAR_COLLECTION_TABLE_NAME = "tb_model_collection";
    private static final String CREATE_TIME = "create_time";

    private static final String MODELID = "model_id";

    /**
     * The first caller's context is the one handed to the constructor; later calls ignore their
     * context and return the stored instance.
     */
    public static synchronized CarCollectionDBDao getInstance(Context context) {
        if (_instance == null) {
            Log.e("CarCollectionDBDao", "new instance " + context);
            _instance = new CarCollectionDBDao(context);
        }
        return _instance;

    }

    /**
     * 根据车系id添加车系，如果已经存在，则不再添加
     *
     * @param modelInfo
     */
    public synchronized boolean addNewModel(SearchByConditionCar modelInfo) {
        // Returns true when a new row was inserted and false when the id was already collected;
        // createTime is written onto the passed object itself.
        boolean flag = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (getModelById(modelInfo.modelId) == null) {
            // 不存在，加入新记录
            flag = true;
            modelInfo.createTime = System.currentTimeMillis();
            ContentValues t = DBEntityHelper.objectToContentValues(modelInfo);
            // Example: with 79 rows the insert goes straight in; at 80 the oldest row by
            // create_time is swapped out, so the count stays at 80.
            if (GetRecordCount() < 80) {
                db.insert(CAR_COLLECTION_TABLE_NAME, null, t);
            } else {
                // 已满，删除最早的一条再加入
                SearchByConditionCar eariestModel = GetFirstRecord(CREATE_TIME);
                // Delete and insert share one transaction, so if the insert throws, endTransaction
                // runs without setTransactionSuccessful and the deletion is rolled back.
                db.beginTransaction();
                try {

                    db.delete(CAR_COLLECTION_TABLE_NAME, MODELID + "=?", new String[]{eariestModel.modelId});
                    db.insert(CAR_COLLECTION_TABLE_NAME, null, t);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }
        return flag;
    }

    /**
     * 根据车系id获取收藏的车系
     *
     * @param modelId
     * @return
     */
    public synchronized SearchByConditionCar getModelById(String modelId) {
        String sql = String.format("select * from %s where %s=?", CAR_COLLECTION_TABLE_NAME, MODELID);
        return super.GetRecordById(sql, new String[]{modelId});
    }

    /**
     * 获取收藏列表
     *
     * @return
     */
    public synchronized List<SearchByConditionCar> getCollectedModelList() {
        String sql = String.format("select * from %s order by %s desc", CAR_COLLECTION_TABLE_NAME, CREATE_TIME);
        return super.GetRecords(sql, null);
    }

    /**
     * 根据车系id删除车系
     *
     * @param modelId
     * @return 成功返回true
     */
    public synchronized boolean deleteModelById(String modelId) {
        return super.DeleteRecord(MODELID + "=?", new String[]{modelId});
    }
}
