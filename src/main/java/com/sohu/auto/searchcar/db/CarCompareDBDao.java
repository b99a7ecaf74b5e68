/*
 * Keeps trims chosen for comparison in tb_trim_compare, keyed by trim_id, with a create_time and
 * an is_select flag. addNewTrim either refreshes create_time of an existing trim or inserts a new
 * one, evicting the oldest row once 80 rows exist. It also clears the new trim's selected flag
 * when 8 or more stored trims are already selected. Other methods read the list newest first,
 * count selected trims, set is_select, or delete one or all trims, mostly through the BaseDBDao
 * helpers. getInstance hands out one shared instance, though the constructor is public.
 */
package com.sohu.auto.searchcar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.auto.searchcar.entity.CarCompareTrimItem;

import java.util.List;

public class CarCompareDBDao extends BaseDBDao<CarCompareTrimItem> {

    private static CarCompareDBDao instance;

    public static synchronized CarCompareDBDao getInstance(Context context) {
        if (instance == null) {
            instance = new CarCompareDBDao(context);
        }
        return instance;
    }

    public CarCompareDBDao(Context context) {
        super(context, CAR_COMPARE_TABLE_NAME);
    }

    public static final String CAR_COMPARE_TABLE_NAME = "tb_trim_compare";
    private static final String TRIMID = "trim_id";
    private static final String CREATE_TIME = "create_time";
    private static final String IS_SELECT = "is_select";

    /**
     * 添加车型，已存在则只更新时间
     *
     * @param trimItem
     * @return
     */
    public boolean addNewTrim(CarCompareTrimItem trimItem) {
        // Keeps its initial true on the eviction path, since that path does not read the insert
        // result.
        boolean isSuccess = true;
        // This check runs before the existence test, so isSelect is cleared on the object even for
        // a trim already stored. In that case only create_time is written, so the stored flag
        // stays as it was.
        if (isSelectedCompareCarMore8()) { // 已选满时不选中
            trimItem.isSelect = 0;
        }
        if (getTrimById(trimItem.trimId) != null) { // 存在,
            // 更新时间
            ContentValues contentValues = new ContentValues();
            contentValues.put(CREATE_TIME, System.currentTimeMillis());
            isSuccess = super.updateRecord(contentValues, TRIMID + "=?", new String[]{trimItem.trimId});
        } else { // 不存在，加入新记录
            trimItem.createTime = System.currentTimeMillis();
            // Same 80-row cap as the other tables: at 80, the row with the smallest create_time is
            // removed and the new one inserted in a single transaction.
            if (GetRecordCount() < 80) {
                isSuccess = super.AddNewRecord(trimItem);
            } else {
                CarCompareTrimItem eariestTrim = GetFirstRecord(CREATE_TIME);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                try {
                    db.delete(CAR_COMPARE_TABLE_NAME, TRIMID + "=?", new String[]{eariestTrim.trimId});
                    db.insert(CAR_COMPARE_TABLE_NAME, null, DBEntityHelper.objectToContentValues(trimItem));
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }

        return isSuccess;
    }

    /**
     * 有8款或8款以上车型被选中
     *
     * @return
     */
    private boolean isSelectedCompareCarMore8() {
        // Counts by loading every stored trim and tallying isSelect == 1; for example, 8 selected
        // rows give true and 7 give false.
        boolean selectedMore = true;
        List<CarCompareTrimItem> list = getCompareCarList();
        int count = 0;
        for (CarCompareTrimItem carCompareTrimItem : list) {
            if (carCompareTrimItem.isSelect == 1) {
                count++;
            }
        }
        if (count < 8) {
            selectedMore = false;
        }
        return selectedMore;
    }

    /**
     * Maps through CarCompareTrimItem.class directly rather than getTClass. Returns the first
     * matching row or null, and closes the cursor on both branches.
     */
    public CarCompareTrimItem getTrimById(String trimId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(CAR_COMPARE_TABLE_NAME, null, TRIMID + "=?", new String[]{trimId}, null, null, null);
        CarCompareTrimItem trimItem = null;
        if (cursor.moveToNext()) {// 如果查到数据
            trimItem = (CarCompareTrimItem) DBEntityHelper.cursorToObject(cursor, CarCompareTrimItem.class);
            cursor.close();
        } else {
            cursor.close();
        }
        return trimItem;
    }

    public List<CarCompareTrimItem> getCompareCarList() {
        String sql = String.format("select * from %s order by %s desc", CAR_COMPARE_TABLE_NAME, CREATE_TIME);
        return super.GetRecords(sql, null);
    }

    /**
     * The result comes from DeleteRecord: true only if a row with that trim_id existed.
     */
    public Boolean deleteTrimById(String trimid) {
        String sql = String.format("delete from %s where %s=?", CAR_COMPARE_TABLE_NAME, TRIMID);
        return super.DeleteRecord(TRIMID + "=?", new String[]{trimid});
    }

    public Boolean deleteAllTrim() {
        return super.DeleteAllRecord();
    }

    /**
     * True when a row with that trim_id was updated; the rest of the class treats the value 1 as
     * selected.
     */
    public Boolean updateSelectStatus(String trimId, Integer isSelect) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(IS_SELECT, isSelect);
        return super.updateRecord(contentValues, TRIMID + "=?", new String[]{trimId});
    }

    /**
     * Counts only rows whose is_select matches 1, returning null only when the count query yields
     * no row.
     */
    public Integer getSelectedCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(CAR_COMPARE_TABLE_NAME, new String[]{"count(*) cnt"}, IS_SELECT + "=?", new String[]{"1"}, null, null, null);
        Integer cnt = null;
        if (cursor.moveToNext()) {
            cnt = cursor.getInt(0);
            cursor.close();
        } else {
            cursor.close();
        }
        return cnt;

    }
}
