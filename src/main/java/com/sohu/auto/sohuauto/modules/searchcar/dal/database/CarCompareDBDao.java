/*
 * Keeps the car trims chosen for comparison in a table capped at 80 rows, each row carrying an
 * is_select flag. addNewTrim first counts selected rows through getCompareCarList to decide
 * whether the new trim may be selected. It then either refreshes the create_time of an existing
 * trim or inserts a new row, evicting the oldest by create_time when the table is full.
 * getInstance hands out one lazily created instance, though the constructor is also public, and
 * the methods declared here are not synchronized.
 */
package com.sohu.auto.sohuauto.modules.searchcar.dal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.auto.sohuauto.modules.searchcar.dal.database.helper.DBEntityHelper;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarCompareTrimItem;

import java.util.List;

/**
 * 车型对比表 数据库访问类
 */
public class CarCompareDBDao extends BaseDBDao<CarCompareTrimItem> {
    public static final String             CAR_COMPARE_TABLE_NAME = "tb_trim_compare";              // 表名
    private static final String            TRIMID                 = "trim_id";
    private static final String            CREATE_TIME            = "create_time";
    private static final String            IS_SELECT              = "is_select";
    private static CarCompareDBDao instance;

    public static synchronized CarCompareDBDao getInstance(Context context) {
        if (instance == null) {
            instance = new CarCompareDBDao(context);
        }
        return instance;
    }

    /**
     * 构造函数
     * 
     * @param context
     */
    public CarCompareDBDao(Context context) {
        super(context, CAR_COMPARE_TABLE_NAME);
    }

    public boolean addNewTrim(CarCompareTrimItem trimCompare) {
        boolean result = true;

        // 对比车型已经大于等于8个时
        if (isSelectedCompareCarMore8()) {
            // When 8 or more stored trims are already selected, the new trim is stored unselected;
            // for example, with 8 selected rows a ninth trim arrives with isSelect 0 while the
            // existing 8 stay selected.
            trimCompare.isSelect = 0;
        }

        CarCompareTrimItem compareCar = getTrimById(trimCompare.trimId);
        // 对比列表中已经存在该trimId
        if (compareCar != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(CREATE_TIME, System.currentTimeMillis());
            // For a trim already in the list, only create_time is rewritten, which moves the trim
            // to the top of the newest-first list; its stored is_select is not changed by the flag
            // set above.
            result = updateRecord(contentValues, "trim_id=?", new String[] { trimCompare.trimId });
        }
        // 对比列表中不存在该trimId
        else {
            trimCompare.createTime = System.currentTimeMillis();
            // Below 80 rows the trim is inserted directly through the base class; at 80 or more
            // rows the oldest row is swapped for it inside one transaction, so the count does not
            // grow.
            if (GetRecordCount() < 80) {
                result = AddNewRecord(trimCompare);
            }
            else {
                CarCompareTrimItem earieastCompareCar = GetFirstRecord(CREATE_TIME);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.beginTransaction(); // 开始事务
                try {
                    // sql：delete from tb_trim_compare where trim_id=?
                    String selection = TRIMID + "=?";
                    String[] selectionArgs = new String[] { earieastCompareCar.trimId };

                    // 在tb_trim_compare表格删除trimId相同的对比车款
                    db.delete(CAR_COMPARE_TABLE_NAME, selection, selectionArgs);

                    db.insert(CAR_COMPARE_TABLE_NAME, null, DBEntityHelper.objectToContentValues(trimCompare));

                    db.setTransactionSuccessful(); // 设置事务标志为成功，当事务结束后才会提交数据库
                }
                finally {
                    // If an exception is thrown before setTransactionSuccessful, endTransaction
                    // rolls back the delete too, so the oldest trim is not removed without a
                    // replacement.
                    db.endTransaction(); // 结束事务
                }
            }
        }
        // On the eviction path result keeps its initial true; otherwise it carries the outcome of
        // the update or the insert.
        return result;
    }

    /**
     * 对比列表中被选中的车车是否达到最大值
     * 
     * @return
     */
    private boolean isSelectedCompareCarMore8() {
        boolean result = true;
        int isSelectCount = 0;
        // Loads and maps every row only to count those with isSelect equal to 1; the result
        // becomes true once that count reaches 8.
        List<CarCompareTrimItem> compareList = getCompareCarList();
        for (CarCompareTrimItem car : compareList) {
            if (car.isSelect == 1) {
                ++isSelectCount;
            }
        }
        if (isSelectCount < 8) {
            result = false;
        }
        return result;
    }

    /**
     * 根据trimId从车款对比表中获取一条记录
     * 
     * @param trimId
     * @return
     */
    public CarCompareTrimItem getTrimById(String trimId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // sql：select * from tb_trim_compare where trim_id=?
        String selection = TRIMID + "=?";
        String[] selectionArgs = new String[] { trimId };
        Cursor cursor = db.query(CAR_COMPARE_TABLE_NAME, null, selection, selectionArgs, null, null, null);
        CarCompareTrimItem compareCar = null;
        // The cursor is closed in both branches, after mapping when a row exists; the result is
        // null when no row has this trim_id.
        if (cursor.moveToNext()) { // 有该数据
            compareCar = DBEntityHelper.cursorToObject(cursor, CarCompareTrimItem.class);
            cursor.close();
        }
        else {
            cursor.close();
        }
        return compareCar;
    }

    /**
     * 获取对比车款列表
     * 
     * @return
     */
    public List<CarCompareTrimItem> getCompareCarList() {
        String sql = String.format("select * from %s order by %s desc", CAR_COMPARE_TABLE_NAME, CREATE_TIME);
        return GetRecords(sql, null);
    }

    /**
     * 根据trimId删除对比列表中的车款
     * 
     * @param trimId
     * @return
     */
    public Boolean deleteTrimById(String trimId) {
        /// sql：delete from tb_trim_compare where trim_id=?
        String sql = String.format("delete from %s where " + TRIMID + "=?", CAR_COMPARE_TABLE_NAME);
        String selection = TRIMID + "=?";
        String[] selectionArgs = new String[] { trimId };
        // Only selection and selectionArgs reach the delete; the result is false when no row
        // matched trimId.
        return DeleteRecord(selection, selectionArgs);
    }

    /**
     * 删除所有车款
     * 
     * @return
     */
    public Boolean deleteAllTrim() {
        // Clears every comparison row and returns false when the table was already empty.
        return DeleteAllRecord();
    }

    /**
     * 根据trimId更新选中的车款
     * 
     * @param trimId
     *            车款id
     * @param isSelect
     *            是否选中 1选中 0未选中 默认全部为选中
     * @return
     */
    public Boolean updateSelectStatus(String trimId, Integer isSelect) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(IS_SELECT, isSelect);
        // Writes only is_select, using 1 for selected and 0 for not selected; the result is false
        // when trimId matches no row.
        return updateRecord(contentValues, "trim_id=?", new String[] { trimId });
    }

    /**
     * 获取选中的对比车数量
     * 
     * @return
     */
    public Integer getSelectedCount() {
        // sql： select count(*) cnt from tb_trim_compare where is_select = 1
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Integer result = null;
        String fields = "count(*) cnt";
        String selection = IS_SELECT + "=?";
        String[] selectionArgs = new String[] { "1" };

        Cursor cursor = db.query(CAR_COMPARE_TABLE_NAME, new String[] { fields }, selection, selectionArgs, null,
                null, null);
        // Counts rows with is_select equal to 1 in SQL without mapping them, and returns null only
        // if the cursor yields no row.
        if (cursor.moveToNext()) {
            int i = cursor.getInt(0);
            result = Integer.valueOf(i);
            cursor.close();
        }
        else {
            cursor.close();
        }
        return result;
    }
}
