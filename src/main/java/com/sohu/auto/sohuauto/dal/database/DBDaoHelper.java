/*
 * Generic helpers that read, insert and wipe whole tables for entity classes carrying a Table
 * annotation, using the DBHelper singleton's database. The annotation's value supplies the table
 * name, and DBEntityHelper maps between cursor rows, ContentValues and entity objects.
 */
package com.sohu.auto.sohuauto.dal.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.auto.sohuauto.dal.database.annotation.Table;
import com.sohu.auto.sohuauto.dal.database.helper.DBEntityHelper;
import com.sohu.auto.sohuauto.dal.database.helper.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class DBDaoHelper<T>
{
	public List<T> getAllRecords(Class<T> cls)
	{
		List<T> result = new ArrayList<T>();
		SQLiteDatabase db = DBHelper.getInstance().getReadableDatabase();
		// The class must carry the Table annotation, or getAnnotation yields null and this line
		// throws. There is no ORDER BY, so rows come back in whatever order the query produces.
		Cursor cursor = db.rawQuery("select * from " + cls.getAnnotation(Table.class).value(), null);
		while (cursor.moveToNext())
		{
			T t = DBEntityHelper.cursorToObject(cursor, cls);
			result.add(t);
		}
		cursor.close();
		return result;
	}

	public void insert(T obj)
	{

		SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
		// The runtime class of obj is used, so its own Table annotation picks the target table.
		String tableName = obj.getClass().getAnnotation(Table.class).value();
		ContentValues contentValues = DBEntityHelper.objectToContentValues(obj);
		db.insert(tableName, null, contentValues);
	}

	public void removeAll(Class<T> cls)
	{
		SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
		db.execSQL("delete from " + cls.getAnnotation(Table.class).value());
	}
}
