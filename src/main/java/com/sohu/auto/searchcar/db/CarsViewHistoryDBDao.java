/*
 * Records viewed car series in tb_view_history, one row per model_id, listed newest first by
 * create_time. AddViewHistory stamps the current time, then either updates create_time for a model
 * already there or inserts it. Once 80 rows exist, it swaps out the oldest row. It is built with a
 * public constructor and adds no locking beyond BaseDBDao's synchronized methods.
 */
package com.sohu.auto.searchcar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.auto.searchcar.entity.SearchByConditionCar;

import java.util.List;

public class CarsViewHistoryDBDao extends BaseDBDao<SearchByConditionCar> {

    public static final String VIEW_HISTORY_TABLE_NAME = "tb_view_history";
    private static final String CREATE_TIME = "create_time";
    private static final String MODELID = "model_id";

    public CarsViewHistoryDBDao(Context context) {
        super(context, VIEW_HISTORY_TABLE_NAME);
    }

    public List<SearchByConditionCar> GetViewHistoryList() {
        String sql = String.format("select * from %s order by %s desc", VIEW_HISTORY_TABLE_NAME, CREATE_TIME);
        return super.GetRecords(sql, null);
    }

    public SearchByConditionCar GetViewHistoryByModelId(String modelId) {
        String sql = String.format("select * from %s where model_id=?", VIEW_HISTORY_TABLE_NAME);
        return super.GetRecordById(sql, new String[]{modelId});
    }

    public boolean DeleteCollectionByModelId(String modelId) {
        String where = MODELID + "=?";
        return super.DeleteRecord(where, new String[]{modelId});

    }

    /**
     * Returns the insert result only on the plain-insert path; the update and eviction paths leave
     * it true.
     */
    public boolean AddViewHistory(SearchByConditionCar modelInfo) {
        boolean flag = true;
        // Set before the branch, so the update and the inserted row use the same timestamp.
        modelInfo.createTime = System.currentTimeMillis();
        if (GetViewHistoryByModelId(modelInfo.modelId) != null) { // 存在,
            // 更新时间
            ContentValues contentValues = new ContentValues();
            contentValues.put(CREATE_TIME, modelInfo.createTime);
            super.updateRecord(contentValues, MODELID + "=?", new String[]{modelInfo.modelId});

        } else {
            // 不存在，加入新记录

            if (GetRecordCount() < 80) {
                flag = super.AddNewRecord(modelInfo);
            } else {
                // 已满，删除最早的一条再加入
                SearchByConditionCar eariestModel = GetFirstRecord(CREATE_TIME);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                try {
                    db.delete(VIEW_HISTORY_TABLE_NAME, MODELID + "=?", new String[]{eariestModel.modelId});
                    db.insert(VIEW_HISTORY_TABLE_NAME, null, DBEntityHelper.objectToContentValues(modelInfo));
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }

        }
        return flag;

    }
}
