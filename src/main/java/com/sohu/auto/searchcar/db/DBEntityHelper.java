/*
 * Maps entity classes to SQLite by reflection over their declared fields that carry the Column
 * annotation. createTable builds a CREATE TABLE from those fields, cursorToObject fills a new
 * instance from the current cursor row, and objectToContentValues turns an instance into column
 * values. Primitive, boxed and String fields use native column values. Other field types are
 * stored as Gson JSON text and parsed back, with List fields using their generic type. Fields
 * without Column are ignored on every path, so a table and its entity line up only through the
 * annotation values.
 */
package com.sohu.auto.searchcar.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.searchcar.db.annotation.Column;
import com.sohu.auto.searchcar.db.annotation.Table;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 用在DBHelper的辅助类
 */
public class DBEntityHelper {

    /**
     * Requires a Table annotation on the class, whose value becomes the table name passed on to
     * createTableWithName.
     */
    public static void createTable(Class clazz, SQLiteDatabase db) {
        StringBuilder sbSql = new StringBuilder();
        Table table = (Table) clazz.getAnnotation(Table.class);
        String tableName = table.value();
        createTableWithName(clazz, tableName, db);
    }

    /**
     * When no field carries Column, initColumns gives an empty string, and no statement runs, so
     * no table is created.
     */
    public static void createTableWithName(Class clazz, String tablename, SQLiteDatabase db) {
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("CREATE TABLE ").append(tablename).append(" ( ");
        String columns = initColumns(clazz, db);
        if (!StringUtils.isEmpty(columns)) {
            sbSql.append(columns).append(")");
            db.execSQL(sbSql.toString());
        }
    }

    /**
     * Each Column field becomes its column name followed by the Java simple type name, e.g. an int
     * field gives "int"; a String field is declared TEXT, e.g. model_id gives "model_id TEXT", so
     * SQLite keeps its text as written. Fields without Column are skipped.
     */
    private static String initColumns(Class clazz, SQLiteDatabase db) {
        StringBuilder sB = new StringBuilder();
        String result = "";
        Field[] fields = clazz.getDeclaredFields();
        if (fields.length == 0) {
            result = "";
        } else {
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].getAnnotation(Column.class) != null) {
                    sB.append(fields[i].getAnnotation(Column.class).value()).append(" ")
                            .append(fields[i].getType() == String.class ? "TEXT" : fields[i].getType().getSimpleName()).append(" ,");
                }
            }
            if (sB.length() < 1) {
                result = "";
            } else {
                // Drops the comma left after the last column, e.g. "a TEXT ,b int ," becomes "a
                // TEXT ,b int ".
                sB.deleteCharAt(sB.length() - 1);
                result = sB.toString();
            }
        }
        return result;
    }


    /**
     * The class needs a no-argument constructor reachable by newInstance. Any exception during
     * construction or a field read is printed and ends the loop. The result is then the partly
     * filled object, or null if construction itself failed.
     */
    public static Object cursorToObject(Cursor cursor, Class clazz) {
        Object object = null;
        Gson gson = new Gson();
        try {
            object = clazz.newInstance();
            Field[] fields = clazz.getDeclaredFields();
            for (Field f : fields) {
                if (!f.isAccessible())
                    f.setAccessible(true);
                if (f.getAnnotation(Column.class) != null) {
                    String columnName = f.getAnnotation(Column.class).value();
                    // Looked up by name for each field, so column order in the table does not need
                    // to match field order.
                    int columnIndex = cursor.getColumnIndex(columnName);
                    Class clazzType = f.getType();
                    if (clazzType == Integer.class || clazzType == int.class) {
                        f.set(object, cursor.getInt(columnIndex));
                    } else if (clazzType == Long.class || clazzType == long.class) {
                        f.set(object, cursor.getLong(columnIndex));
                    } else if (clazzType == String.class) {
                        f.set(object, cursor.getString(columnIndex));
                    } else if (clazzType == Boolean.class || clazzType == boolean.class) {
                        // Booleans are read back as text, so the text "1" or "true", in any case,
                        // maps to true.
                        String boolText = cursor.getString(columnIndex);
                        f.set(object, "1".equals(boolText) || Boolean.parseBoolean(boolText));
                    } else if (clazzType == Float.class || clazzType == float.class) {
                        f.set(object, cursor.getFloat(columnIndex));
                    } else if (clazzType == Double.class || clazzType == double.class) {
                        f.set(object, cursor.getDouble(columnIndex));
                    } else  if (clazzType == List.class){
                        f.set(object,  gson.fromJson(cursor.getString(columnIndex),f.getGenericType()) );
                    }else {// 默认为json格式
                        f.set(object, gson.fromJson(cursor.getString(columnIndex), clazzType));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * Each Column field's current value becomes a typed entry. A null value of any type falls
     * through to the last branch and is stored as null. An IllegalAccessException ends the loop
     * and returns the entries collected so far.
     */
    public static android.content.ContentValues objectToContentValues(Object object) {
        Gson gson = new Gson();
        android.content.ContentValues values = new android.content.ContentValues();
        Field[] fields = object.getClass().getDeclaredFields();
        try {
            for (Field f : fields) {
                if (!f.isAccessible())
                    f.setAccessible(true);
                if (f.getAnnotation(Column.class) != null) {
                    String columnName = f.getAnnotation(Column.class).value();
                    Object value = null;
                    value = f.get(object);
                    if (value instanceof Integer) {
                        values.put(columnName, (Integer) value);
                    } else if (value instanceof Long) {
                        values.put(columnName, (Long) value);
                    } else if (value instanceof String) {
                        values.put(columnName, (String) value);
                    } else if (value instanceof Boolean) {
                        values.put(columnName, (Boolean) value);
                    } else if (value instanceof Float) {
                        values.put(columnName, (Float) value);
                    } else if (value instanceof Double) {
                        values.put(columnName, (Double) value);
                    } else { // 默认为json格式
                        values.put(columnName, f.get(object) == null ? null : gson.toJson(f.get(object)));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return values;

    }
}
