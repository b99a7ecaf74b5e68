/*
 * Shared SQLite access for the table-specific DAOs: a subclass passes its table name to the
 * constructor and names its entity class as the type argument. DBEntityHelper maps query results
 * row by row into that entity class, which getTClass recovers at runtime, and turns entities to
 * insert into ContentValues. Each method that opens a cursor closes it in a finally block, so a
 * mapping exception still releases it. The count, first-record, insert and update methods are
 * synchronized on the DAO instance.
 */
package com.sohu.auto.sohuauto.modules.searchcar.dal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.auto.sohuauto.modules.searchcar.dal.database.helper.DBEntityHelper;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.helper.DBHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础数据库访问操作
 * 
 * @param <T>
 */
public abstract class BaseDBDao<T> {
    /**
     * 数据库访问对象
     */
    protected DBHelper dbHelper;
    /**
     * The delete, count, first-record, insert and update methods use this table, while the two
     * query methods run whatever SQL the caller passes.
     */
    private String     TableName;

    public String getTableName() {
        return TableName;
    }

    /**
     * 构造函数
     * 
     * @param context
     * @param tableName
     */
    public BaseDBDao(Context context, String tableName) {
        dbHelper = DBHelper.getInstance(context);
        TableName = tableName;
    }

    /**
     * 获得对应ID的实体类数据
     * 
     * @param query
     * @param args
     * @return
     */
    protected T GetRecordById(String query, String[] args) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, args);

        try {
            Class<T> clazz = getTClass();
            // Only the first row is mapped, and any further rows the query returns are ignored; an
            // empty result gives null.
            if (cursor.moveToNext()) {
                return DBEntityHelper.cursorToObject(cursor, clazz);
            }
            else {
                return null;
            }
        }
        finally {
            cursor.close();
        }
    }

    /**
     * 获得实体类的所有数据
     * 
     * @param query
     * @param args
     * @return
     */
    protected List<T> GetRecords(String query, String[] args) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        List<T> lst = new ArrayList<T>();
        Cursor cursor = db.rawQuery(query, args);

        try {
            Class<T> clazz = getTClass();
            // An empty result yields an empty list, never null.
            while (cursor.moveToNext()) {
                lst.add(DBEntityHelper.cursorToObject(cursor, clazz));
            }
        }
        finally {
            cursor.close();
        }
        return lst;
    }

    /**
     * 删除对应对象
     * 
     * @param selection
     * @param selectionArgs
     * @return
     */
    protected boolean DeleteRecord(String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int affected = db.delete(TableName, selection, selectionArgs);
        // delete reports how many rows it removed, so false means nothing matched the selection; a
        // null selection removes every row.
        return affected > 0;
    }

    /**
     * 删除全部数据
     * 
     * @return
     */
    protected boolean DeleteAllRecord() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int affected = db.delete(TableName, null, null);
        return affected > 0;
    }

    /**
     * 获得全部数据的条数
     * 
     * @return
     */
    public synchronized Integer GetRecordCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The alias cnt is never read back, because the count is taken by column index 0.
        String countColumn = "count(*) cnt";
        Cursor cursor = db.query(TableName, new String[] { countColumn }, null, null, null, null, null);

        try {
            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
            else {
                return null;
            }
        }
        finally {
            cursor.close();
        }
    }

    /**
     * 获得第一条数据
     * 
     * @param orderGroup
     * @return
     */
    public synchronized T GetFirstRecord(String orderGroup) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Only orderBy is set, so the ordering column alone decides which row comes first; passing
        // create_time, which sorts ascending by default, yields the oldest row, and the subclasses
        // evict that row when they reach their size cap.
        Cursor cursor = db.query(TableName, null, null, null, null, null, orderGroup);
        try {
            if (cursor.moveToNext()) {
                return DBEntityHelper.cursorToObject(cursor, getTClass());
            }
            else {
                return null;
            }
        }
        finally {
            cursor.close();
        }
    }

    /**
     * 插入一条新数据
     * 
     * @param entity
     * @return
     */
    public synchronized boolean AddNewRecord(T entity) {
        ContentValues values = DBEntityHelper.objectToContentValues(entity);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // insert returns the new row id, or -1 on failure, so any positive id counts as success.
        return db.insert(TableName, null, values) > 0;
    }

    /**
     * 更新数据
     * 
     * @param contentValues
     * @param whereClause
     * @param whereArgs
     * @return
     */
    public synchronized boolean updateRecord(ContentValues contentValues, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int affectRows = db.update(TableName, contentValues, whereClause, whereArgs);
        return affectRows > 0;
    }

    /**
     * 获得模板的Class类
     * 
     * @return
     */
    protected Class<T> getTClass() {
        // Reads the type argument from the runtime class's direct superclass declaration: for
        // example, CarCompareDBDao extends BaseDBDao<CarCompareTrimItem>, which gives
        // CarCompareTrimItem.class. This works only when the concrete class itself extends
        // BaseDBDao with a concrete class argument; otherwise the cast to ParameterizedType or to
        // Class fails.
        Type type = getClass().getGenericSuperclass();
        Type[] trueType = ((ParameterizedType) type).getActualTypeArguments();
        return (Class<T>) trueType[0];
    }
}
