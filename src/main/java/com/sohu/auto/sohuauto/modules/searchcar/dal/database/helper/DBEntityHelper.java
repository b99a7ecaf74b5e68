/*
 * Maps @Column-annotated entity classes to SQLite by reflection: it builds CREATE TABLE statements
 * from their fields, turns an object into ContentValues for writing, and fills a new object from
 * the current Cursor row. All three paths walk the same getDeclaredFields list and use the same
 * @Column names, so one column name ties together the schema, the writes and the reads. Integer,
 * Long, String, Boolean, Float and Double values map directly, and other field types are stored as
 * Gson JSON text and parsed back from it. Reflection errors are printed and swallowed, so callers
 * get a partial or null result rather than an exception.
 */
package com.sohu.auto.sohuauto.modules.searchcar.dal.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.annotation.Column;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.annotation.Table;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.List;

@SuppressWarnings("all")
public class DBEntityHelper {

    public static void createTable(Class clazz, SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        Table table = (Table) clazz.getAnnotation(Table.class);
        String tableName = table.value();
        createTableWithName(clazz, tableName, db);
    }

    /**
     * 根据类自动创建表
     *
     * @param clazz
     * @param tableName
     * @param db
     */
    public static void createTableWithName(Class clazz, String tableName, SQLiteDatabase db) {
        // Builds, for example, "CREATE TABLE tb_trim_compare ( model_name TEXT , trim_id TEXT )",
        // because initColumns drops only the last comma and leaves its trailing space.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(tableName).append(" ( ");

        String columns = initColumns(clazz, db);
        // If no field has @Column, initColumns returns an empty string, so the statement is
        // skipped and no table is created, without any error.
        if (!StringUtils.isEmpty(columns)) {
            sb.append(columns).append(")");
            db.execSQL(sb.toString());
        }

    }

    /**
     * 单独出来column
     *
     * @param clazz
     * @param db
     * @return
     */
    private static String initColumns(Class clazz, SQLiteDatabase db) {
        // The column type is the field's Java simple name, except String which is declared TEXT.
        // SQLite derives affinity from that name, so Integer gets INTEGER affinity, String gets
        // TEXT and Long gets NUMERIC.
        StringBuilder sb = new StringBuilder();
        // Only fields declared on clazz itself are read, so @Column fields inherited from a
        // superclass get no column.
        Field[] fields = clazz.getDeclaredFields();
        if (fields.length == 0) {
            return "";
        }
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getAnnotation(Column.class) != null) {
                // Each column becomes "name Type ,". For example, @Column("trim_id") on a String
                // gives "trim_id TEXT ,".
                sb.append(fields[i].getAnnotation(Column.class).value()).append(" ")
                        .append(fields[i].getType() == String.class ? "TEXT" : fields[i].getType().getSimpleName())
                        .append(" ,");
            }
        }

        // If no field is annotated, sb stays empty, and returning here keeps deleteCharAt from
        // being called with -1, which would throw.
        if (sb.length() < 1) {
            return "";
        }
        //去除最后一个逗号
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }


    public static <T> T cursorToObject(Cursor cursor, Class<T> clazz) {
        Gson jsonParser = new Gson();
        T object = null;

        try {
            // Needs an accessible no-argument constructor; if it fails, the catch leaves object
            // null and null is returned.
            object = clazz.newInstance();
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                // Opens private fields to reflection; this runs for every declared field, whether
                // annotated or not.
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                if (field.getAnnotation(Column.class) != null) {
                    String fieldName = field.getAnnotation(Column.class).value();
                    int index = cursor.getColumnIndex(fieldName);
                    Class clazzType = field.getType();

                    // Each branch tests both the boxed and the primitive class, since getType
                    // reports int and Integer as different classes.
                    if (clazzType == Integer.class || clazzType == int.class) {
                        field.set(object, cursor.getInt(index));
                    } else if (clazzType == Long.class || clazzType == long.class) {
                        field.set(object, cursor.getLong(index));
                    } else if (clazzType == String.class) {
                        field.set(object, cursor.getString(index));
                    } else if (clazzType == Boolean.class || clazzType == boolean.class) {
                        // Read as text, so "1" (as stored) or "true" in any case gives true.
                        String boolText = cursor.getString(index);
                        field.set(object, "1".equals(boolText) || Boolean.parseBoolean(boolText));
                    } else if (clazzType == Float.class || clazzType == float.class) {
                        field.set(object, cursor.getFloat(index));
                    } else if (clazzType == Double.class || clazzType == double.class) {
                        field.set(object, cursor.getDouble(index));
                    } else if (clazzType == List.class) {

                        field.set(object, jsonParser.fromJson(cursor.getString(index), field.getGenericType()));
                    } else {
                        /**
                         * 会自动新建一个对象进行解析
                         */
                        field.set(object, jsonParser.fromJson(cursor.getString(index), clazzType));
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection or cursor error stops the loop, and the object filled so far, or
            // null, is still returned.
            e.printStackTrace();
        }
        return object;
    }

    public static ContentValues objectToContentValues(Object object) {
        Gson jsonParser = new Gson();

        ContentValues values = new ContentValues();
        Field[] fields = object.getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                if (field.getAnnotation(Column.class) != null) {
                    String fieldName = field.getAnnotation(Column.class).value();
                    Object classObject = field.get(object);
                    if (classObject instanceof Integer) {
                        values.put(fieldName, (Integer) classObject);
                    } else if (classObject instanceof Long) {
                        values.put(fieldName, (Long) classObject);
                    } else if (classObject instanceof String) {
                        values.put(fieldName, (String) classObject);
                    } else if (classObject instanceof Boolean) {
                        values.put(fieldName, (Boolean) classObject);
                    } else if (classObject instanceof Float) {
                        values.put(fieldName, (Float) classObject);
                    } else if (classObject instanceof Double) {
                        values.put(fieldName, (Double) classObject);
                    } else {
                        // Null fields of any type end up here and are stored as SQL NULL; other
                        // objects become Gson JSON, so a List holding "a" and "b" is stored as
                        // ["a","b"].
                        String fieldValue = field.get(object) == null ? null : jsonParser.toJson(field.get(object));
                        values.put(fieldName, fieldValue);
                    }

                }
            }
        } catch (IllegalAccessException e) {
            // An access error ends the loop early, and the partly filled values are still
            // returned.
            e.printStackTrace();
        }
        return values;

    }

}
