/*
 * Generic table access driven by the Table annotation: the table name comes from the entity
 * class's @Table value. Rows are mapped with DBEntityHelper, and the database comes from the
 * no-argument DBHelper.getInstance().
 */
package com.sohu.auto.sohuauto.modules.searchcar.dal.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.auto.sohuauto.modules.searchcar.dal.database.annotation.Table;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.helper.DBEntityHelper;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.helper.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class DBDaoHelper<T> {

    public List<T> getAllRecords(Class<T> cls) {
        List<T> list = new ArrayList<T>();
        SQLiteDatabase database = DBHelper.getInstance().getReadableDatabase();
        // cls must carry @Table; without it, getAnnotation returns null and value() throws.
        Cursor cursor = database.rawQuery("select * from " + cls.getAnnotation(Table.class).value(), null);

        while (cursor.moveToNext()) {
            T t = DBEntityHelper.cursorToObject(cursor, cls);
            list.add(t);
        }
        cursor.close();
        return list;
    }

    /**
     * 插入一条新记录
     * 
     * @param t
     */
    public void insert(T t) {
        SQLiteDatabase database = DBHelper.getInstance().getWritableDatabase();
        // The table is taken from the runtime class of t rather than from a passed Class.
        String tableName = t.getClass().getAnnotation(Table.class).value();
        ContentValues values = DBEntityHelper.objectToContentValues(t);
        database.insert(tableName, null, values);
    }

    /**
     * 全删除
     */
    public void removeAll(Class<T> cls) {
        SQLiteDatabase database = DBHelper.getInstance().getWritableDatabase();
        // Removes every row of the table in one statement and reports nothing back.
        database.execSQL("delete from " + cls.getAnnotation(Table.class).value());

    }
}
