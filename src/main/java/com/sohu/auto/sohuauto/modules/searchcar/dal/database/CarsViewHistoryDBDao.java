/*
 * Records the car models a user has viewed in a table capped at 80 rows, newest view first.
 * AddViewHistory stamps the model with the current time. It then either moves an existing entry to
 * the top by rewriting its create_time, or inserts a new row, swapping out the oldest entry inside
 * a transaction when the table is full. This class has no getInstance, so each caller builds its
 * own instance, and its own methods are not synchronized.
 */
package com.sohu.auto.sohuauto.modules.searchcar.dal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.auto.sohuauto.modules.searchcar.dal.database.helper.DBEntityHelper;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;

import java.util.List;

/**
 * 车款浏览历史 数据库操作类
 */

public class CarsViewHistoryDBDao extends BaseDBDao<SearchByConditionCar> {
    public static final String VIEW_HISTORY_TABLE_NAME = "tb_view_history";
    private static final String MODELID = "model_id";
    private static final String CREATE_TIME = "create_time";

    public CarsViewHistoryDBDao(Context context) {
        super(context, VIEW_HISTORY_TABLE_NAME);
    }

    /**
     * 获得所有的车款浏览历史
     */
    public List<SearchByConditionCar> GetViewHistoryList() {
        String sql = String.format("select * from %s order by %s desc", VIEW_HISTORY_TABLE_NAME, CREATE_TIME);
        return GetRecords(sql, null);
    }

    /**
     * 根据ID获得车款浏览历史数据
     * 
     * @param modelId
     * @return
     */
    public SearchByConditionCar GetViewHistoryByModelId(String modelId) {
        String sql = String.format("select * from %s where " + MODELID + "=?", VIEW_HISTORY_TABLE_NAME);
        return GetRecordById(sql, new String[] { modelId });
    }

    /**
     * 删除车款浏览历史
     * 
     * @param modelId
     * @return
     */
    public boolean DeleteCollectionByModelId(String modelId) {
        // sql：delete from tb_view_history where model_id=
        String selection = MODELID + "=?";
        String[] selectionArgs = new String[] { modelId };

        return DeleteRecord(selection, selectionArgs);
    }

    /**
     * 增加车款浏览历史
     * 
     * @param modelInfo
     * @return
     */
    public boolean AddViewHistory(SearchByConditionCar modelInfo) {
        boolean result = true;
        // The stamp is written to the caller's object and is used both on the refresh path and for
        // the inserted row.
        modelInfo.createTime = System.currentTimeMillis();

        SearchByConditionCar carsBean = GetViewHistoryByModelId(modelInfo.modelId);
        // A repeat view keeps one row per model and only updates its time; for example, viewing a
        // model again moves it to the top of GetViewHistoryList.
        if (carsBean != null) { // 已在浏览历史中，更新时间
            ContentValues values = new ContentValues();
            values.put(CREATE_TIME, modelInfo.createTime);
            updateRecord(values, MODELID + "=?", new String[] { modelInfo.modelId });
        }
        else {
            if (GetRecordCount() < 80) {// 数量小于80时
                result = AddNewRecord(modelInfo);
            }
            else {
                // 大于等于80条记录时，移除最早记录及插入新记录放到事务处理中
                SearchByConditionCar earieastCar = GetFirstRecord(CREATE_TIME);
                // The oldest entry is read before the transaction starts; if delete or insert
                // throws, endTransaction rolls back and the table is unchanged.
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.beginTransaction(); // 开始事务
                try {
                    // sql：delete from tb_view_history where model_id=
                    String selection = MODELID + "=?";
                    String[] selectionArgs = new String[] { earieastCar.modelId };

                    // 在tb_view_history表格删除车款
                    db.delete(VIEW_HISTORY_TABLE_NAME, selection, selectionArgs);

                    ContentValues values = DBEntityHelper.objectToContentValues(modelInfo);
                    db.insert(VIEW_HISTORY_TABLE_NAME, null, values);

                    db.setTransactionSuccessful(); // 设置事务标志为成功，当事务结束后才会提交数据库
                }
                finally {
                    db.endTransaction(); // 结束事务
                }
            }
        }
        // The result stays true on the refresh and eviction paths; only the direct insert can make
        // it false.
        return result;
    }
}
