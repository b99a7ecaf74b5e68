/*
 * Generic base for table-specific DAOs. Each subclass fixes the entity type T in its extends
 * clause and passes a table name to the constructor. In return it gets query, count, first-row,
 * insert, update and delete helpers over the shared DBHelper. Rows become T through
 * DBEntityHelper.cursorToObject, using the Class that getTClass recovers, and entities go back out
 * through DBEntityHelper.objectToContentValues. Each query helper closes its cursor in a finally
 * block. The public count, first-row, insert and update methods are synchronized on the DAO
 * instance.
 */
package com.sohu.auto.searchcar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDBDao<T> {

    private String TableName;
    protected DBHelper dbHelper;

    public BaseDBDao(Context context, String tableName) {
        dbHelper = DBHelper.getInstance(context);
        TableName = tableName;
    }

    public String getTableName() {
        return this.TableName;
    }

    /**
     * Maps only the first row of the result; any further rows are ignored, and an empty result
     * gives null.
     */
    protected T GetRecordById(String sql, String[] args) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            Class<T> clazz = getTClass();
            if (cursor.moveToNext()) {
                return (T) DBEntityHelper.cursorToObject(cursor, clazz);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Gives an empty list, not null, when the query matches nothing; rows keep whatever order the
     * SQL imposes.
     */
    protected List<T> GetRecords(String sql, String[] args) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<T> lst = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            Class<T> clazz = getTClass();
            while (cursor.moveToNext()) {
                lst.add((T) DBEntityHelper.cursorToObject(cursor, clazz));
            }
        } finally {
            cursor.close();
        }
        return lst;
    }

    /**
     * True only when at least one row was removed, so a where clause that matches nothing yields
     * false.
     */
    protected boolean DeleteRecord(String where, String[] args) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.delete(this.TableName, where, args) > 0;
    }

    protected boolean DeleteAllRecord() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.delete(this.TableName, null, null) > 0;
    }

    /**
     * Reads the single count(*) column by index 0; null comes back only if the query yields no row
     * at all.
     */
    public synchronized Integer GetRecordCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(this.TableName, new String[]{
                "count(*) cnt"
        }, null, null, null, null, null);
        try {
            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * orderBy is passed straight to the query, so ascending order puts the smallest value first;
     * the DAOs pass create_time here to get the oldest row.
     */
    public synchronized T GetFirstRecord(String orderBy) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(this.TableName, null, null, null, null, null, orderBy);
        try {
            if (cursor.moveToNext()) {
                return (T) DBEntityHelper.cursorToObject(cursor, getTClass());
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * insert returns the new row id or -1, and the > 0 test turns that into success or failure.
     */
    public synchronized boolean AddNewRecord(T info) {
        ContentValues t = DBEntityHelper.objectToContentValues(info);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.insert(this.TableName, null, t) > 0;
    }

    public synchronized boolean updateRecord(ContentValues contentValues, String where, String[] args) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.update(this.TableName, contentValues, where, args) > 0;
    }

    /**
     * Requires the runtime class to extend BaseDBDao directly with a concrete type argument. For
     * example, extends BaseDBDao<CarCompareTrimItem> yields CarCompareTrimItem.class; without such
     * an argument the cast to ParameterizedType fails.
     */
    @SuppressWarnings("unchecked")
    protected Class<T> getTClass() {
        Type sType = getClass().getGenericSuperclass();
        return (Class<T>) (((ParameterizedType) sType).getActualTypeArguments()[0]);
    }


}
