/*
 * Maps annotated entity classes onto SQLite by reflection. It builds CREATE TABLE statements from
 * @Column fields, copies an entity's column values into ContentValues for writing, and fills a new
 * entity from the current cursor row when reading. All three paths walk getDeclaredFields, so only
 * fields declared on the class itself count, not inherited ones, and each keys columns by the
 * @Column value. Values that are not numbers, strings or booleans are written as Gson JSON text
 * and parsed back with Gson, so the write and read sides share that encoding.
 */
package com.sohu.auto.sohuauto.dal.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.dal.database.annotation.Column;
import com.sohu.auto.sohuauto.dal.database.annotation.Table;
import com.sohu.auto.sohuauto.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.List;

public class DBEntityHelper {

    /**
     * @param clazz 被创建表的实体类
     * @param db 在db中创建表
     */
    public static void createTable(Class clazz, SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        // Requires @Table on the class: getAnnotation returns null otherwise, and reading its
        // value on the next line throws a NullPointerException.
        Table table = (Table) clazz.getAnnotation(Table.class);
        String tableName = table.value();
        createTableWithName(clazz, tableName, db);
    }

    /**
     * 创建表，用数据表名替换实体类中定义的表名
     * 
     * @param clazz 被创建表的实体类
     * @param tableName 替换实体类中表名的值
     * @param db 在db中创建表
     */
    public static void createTableWithName(Class clazz, String tableName, SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        // The table name is appended as is, without quoting, ahead of the column list.
        sql.append("CREATE TABLE ").append(tableName).append(" ( ");
        String columns = initColumns(clazz, db);
        // When the class has no @Column fields the column list is empty and no statement runs, so
        // no table is created.
        if (!StringUtils.isEmpty(columns)) {
            sql.append(columns).append(")");
            db.execSQL(sql.toString());
        }
    }

    private static String initColumns(Class clazz, SQLiteDatabase db) {
        String column = "";
        StringBuilder columns = new StringBuilder();
        Field[] field = clazz.getDeclaredFields();
        if (field.length == 0) {
            return column;
        }
        for (int i = 0; i < field.length; i++) {
            if (field[i].getAnnotation(Column.class) == null) {
                continue;
            }
            columns.append(field[i].getAnnotation(Column.class).value()).append(" ")
                    .append(field[i].getType() == String.class ? "TEXT" : field[i].getType().getSimpleName()).append(" ,");
        }
        if (columns.length() < 1) {
            return column;
        }
        // Drops only the final comma; the space before it stays, and SQL ignores it.
        columns.deleteCharAt(columns.length() - 1);
        column = columns.toString();
        return column;
    }

    /**
     * 将Cursor对象转成指定的实体对象
     * 
     * @param cursor 当前指向记录的cursor
     * @param clazz 转换后的实体类对象,在其中获取Column的元数据
     * @return 转换后的实体对象
     */
    @SuppressWarnings({
    "rawtypes", "unchecked"
    })
    public static <T> T cursorToObject(Cursor cursor, Class<T> clazz) {
        Gson gson = new Gson();
        Object entityObj = null;
        try {
            // Needs a no-argument constructor that reflection can call; if that fails, the catch
            // leaves entityObj null and null is returned.
            entityObj = clazz.newInstance();
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (!field.isAccessible()) {
                    // Lets private fields be written.
                    field.setAccessible(true);
                }
                if (field.getAnnotation(Column.class) == null) {
                    continue;
                }
                String columnName = field.getAnnotation(Column.class).value();
                // The column is looked up by name in the cursor's result set, so the query must
                // select every annotated column.
                int columnIndex = cursor.getColumnIndex(columnName);
                Class clazzType = field.getType();
                if (clazzType == Integer.class || clazzType == int.class) {
                    field.set(entityObj, cursor.getInt(columnIndex));
                } else if (clazzType == Long.class || clazzType == long.class) {
                    field.set(entityObj, cursor.getLong(columnIndex));
                } else if (clazzType == String.class) {
                    field.set(entityObj, cursor.getString(columnIndex));
                } else if (clazzType == Boolean.class || clazzType == boolean.class) {
                    // Booleans are read as text, so "1" (as stored) or "true", in any case, yields
                    // true.
                    String boolText = cursor.getString(columnIndex);
                    field.set(entityObj, "1".equals(boolText) || Boolean.parseBoolean(boolText));
                } else if (clazzType == Float.class || clazzType == float.class) {
                    field.set(entityObj, cursor.getFloat(columnIndex));
                } else if (clazzType == Double.class || clazzType == double.class) {
                    field.set(entityObj, cursor.getDouble(columnIndex));
                } else if (clazzType == List.class) {
                    // List fields use the declared generic type, e.g. List<News>, so Gson rebuilds
                    // the elements as that element type rather than as generic maps.
                    field.set(entityObj, gson.fromJson(cursor.getString(columnIndex), field.getGenericType()));
                } else {
                    // Any other type is parsed from the JSON text that objectToContentValues
                    // writes for it.
                    field.set(entityObj, gson.fromJson(cursor.getString(columnIndex), clazzType));
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed; fields set before the failure keep their values, and
            // the partly filled object is still returned.
            e.printStackTrace();
        }
        return (T) entityObj;
    }

    /**
     * 将Entity对象转为ContentValues对象
     * 
     * @param object 待转对象
     * @return ContentValues 转换后结果
     */
    @SuppressWarnings("rawtypes")
    public static ContentValues objectToContentValues(Object object) {
        Gson gson = new Gson();
        ContentValues cv = new ContentValues();
        // Fields come from the runtime class, so a subclass instance contributes only the
        // subclass's own declared fields.
        Class clazz = object.getClass();
        Field[] fields = clazz.getDeclaredFields();
        try {
            for (Field field : fields) {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                if (field.getAnnotation(Column.class) == null) {
                    continue;
                }
                String columnName = field.getAnnotation(Column.class).value();
                // Boxed field value: int and long fields arrive as Integer and Long and take the
                // typed branches below.
                Object tempValue=field.get(object);
                if (tempValue instanceof Integer){
                	cv.put(columnName, (Integer)tempValue);
                }else if (tempValue instanceof Long) {
                	cv.put(columnName, (Long)tempValue);
                }else if(tempValue instanceof String){
                	cv.put(columnName, (String)tempValue);
                }else if(tempValue instanceof Boolean){
                	cv.put(columnName, (Boolean)tempValue);
                }else if(tempValue instanceof Float){
                	cv.put(columnName, (Float)tempValue);
                }else if(tempValue instanceof Double){
                	cv.put(columnName, (Double)tempValue);
                }else{
                	// Catches any null value, which is stored as SQL NULL, and objects such as
                	// lists or nested entities, which are stored as JSON text.
                	cv.put(columnName, field.get(object)==null?null:gson.toJson(field.get(object)));
                }
                
            }
        } catch (IllegalAccessException e) {
            // Only IllegalAccessException is caught; the values collected before it are still
            // returned.
            e.printStackTrace();
        }
        return cv;
    }
}
