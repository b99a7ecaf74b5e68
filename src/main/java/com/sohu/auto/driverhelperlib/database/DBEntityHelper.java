/*
 * Maps between objects and SQLite rows by reflection over public fields that carry @Column, using
 * the annotation value as the column name. createTable and createTableWithName both pass a started
 * CREATE TABLE statement to initColumns, which appends one typed column per annotated field and
 * executes it. objectToContentValues writes a row and cursorToObject reads one back. Integers,
 * longs, strings, booleans, floats and doubles are stored as they are, and other field types are
 * stored as Gson JSON text.
 */
package com.sohu.auto.driverhelperlib.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.sohu.auto.driverhelperlib.annotation.Column;
import com.sohu.auto.driverhelperlib.annotation.Table;

import java.lang.reflect.Field;
import java.util.List;

/**
 *  返回对象到Sqlite数据库的操作，和对数据库中数据到对象的操作，需要实体类
 *  有Annotation且对应
 *  @Table 注解在类名前面
 *  @Column 对字段名添加注解，必填，字段的数据类型会根据字段的实际类型建立
 */
public class DBEntityHelper {
    public static void createTable(Class clazz,SQLiteDatabase db){
        StringBuilder sb = new StringBuilder();
        Table table = (Table) clazz.getAnnotation(Table.class);
        String tableName = table.value();
        // The table name comes from @Table on the class; a class without it makes table null and
        // the value() call throws.
        sb.append("CREATE TABLE "+tableName +" ( ");
        initColumns(clazz, db, sb);
    }


    public static void createTableWithName(Class clazz,String tableName,SQLiteDatabase db){
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE "+tableName +" ( ");
        initColumns(clazz,db,sb);
    }

    private static void initColumns(Class clazz, SQLiteDatabase db, StringBuilder sb) {
        // getFields returns public fields, inherited ones included. Column order follows that
        // array, and Java does not promise it matches declaration order.
        Field[] fields = clazz.getFields();
        //如果只有1个字段，如下处理
        if(fields.length == 1 && fields[0].getAnnotation(Column.class)!=null){
            sb.append(fields[0].getAnnotation(Column.class).value() + " " + getVariableType(fields[0].getType().getSimpleName())+" )");
        }else {

            // Each annotated field adds "name TYPE ,", and the last field closes with ")". For
            // annotated lpn and vin strings the result is "CREATE TABLE carInfo ( lpn TEXT ,vin
            // TEXT)". If the last field is unannotated, the text first ends "lpn TEXT ,)".
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                if(i == fields.length -1) {
                    if(f.getAnnotation(Column.class) == null){
                        sb.append(")");
                    }else {
                        sb.append(f.getAnnotation(Column.class).value() + " " + getVariableType(f.getType().getSimpleName()) + ")");
                    }
                }else{
                    if(f.getAnnotation(Column.class)!=null) {
                        sb.append(f.getAnnotation(Column.class).value() + " " + getVariableType(f.getType().getSimpleName()) + " ,");
                    }
                }
            }
        }
        // Replacing ",)" removes the comma left dangling when the last field has no @Column,
        // turning "( lpn TEXT ,)" into "( lpn TEXT )".
        db.execSQL(sb.toString().replace(",)",")"));
    }

    /**
     * 通过字段类型得到字段在sqlite中的数据类型
     * @param simpleName 字段类型
     * @return 字段在sqlite中的数据类型
     */
    private static String getVariableType(String simpleName) {
        // int, Integer, boolean and Boolean map to INTEGER, and float, Float, double and Double
        // map to REAL. Every other type name, including long and String, maps to TEXT.
        String result = "TEXT";
        if("Integer".equals(simpleName) || "int".equals(simpleName)
                || "boolean".equals(simpleName) || "Boolean".equals(simpleName)){
            result = "INTEGER";
        }else if("Double".equals(simpleName) || "double".equals(simpleName) ||
                "Float".equals(simpleName) || "float".equals(simpleName)){
            result = "REAL";
        }else{
            result =  "TEXT";
        }
        return result;
    }

    /**
     * cursor对象转为java的实体类
     * 字段名相同，类型兼容即可
     * @param cursor 结果集游标
     * @param clazz 实体类
     * @return 转换后的实体类
     */
    public static Object cursorToObject(Cursor cursor,Class clazz){
        // The class needs a public no-argument constructor for newInstance. Values come from the
        // cursor's current row, and each column is found by its @Column name.
        Gson gson = new Gson();
        Object o = null;
        try {
             o = clazz.newInstance();
             Field[] fields = clazz.getFields();
             for (Field f:fields
                     ) {
                if(f.getAnnotation(Column.class) != null){
                    String annotationName = f.getAnnotation(Column.class).value();
                    int annotationIndex = cursor.getColumnIndex(annotationName);
                    Class clazzType = f.getType();
                     if(clazzType == Integer.class || clazzType == int.class){
                         f.set(o,cursor.getInt(annotationIndex));
                     }else if(clazzType == Long.class || clazzType == long.class){
                         f.set(o,cursor.getLong(annotationIndex));
                     }else if(clazzType == String.class){
                         f.set(o,cursor.getString(annotationIndex));
                     }else if(clazzType == Boolean.class || clazzType == boolean.class){
                        // A Boolean put into ContentValues is stored as 1 or 0, so "1" reads back
                        // as true and anything else, including NULL, as false.
                        f.set(o,"1".equals(cursor.getString(annotationIndex)));
                     }
                     else if(clazzType == Float.class || clazzType == float.class){
                         f.set(o,cursor.getFloat(annotationIndex));
                     }
                     else if(clazzType == Double.class || clazzType == double.class){
                         f.set(o,cursor.getDouble(annotationIndex));
                     }
                     else if(clazzType == List.class ){
                         // For List fields the generic type is passed to Gson so elements come
                         // back typed; a List<Integer> stored as "[1,2]" yields Integer elements.
                         f.set(o,gson.fromJson(cursor.getString(annotationIndex),f.getGenericType()));
                     }
                    else {
                        // Any other field type is decoded from its JSON text into the field's own
                        // class.
                        f.set(o,gson.fromJson(cursor.getString(annotationIndex),clazzType));
                     }

                }
             }
        } catch (Exception e) {
            // Any reflection or JSON failure is rethrown unchecked, so the caller gets no partly
            // filled object.
            throw new RuntimeException(e);
        }
        return o;
    }


    /**
     * The branch is chosen by each value's runtime type, not by the field's declared type. A null
     * value falls to the last branch and is stored as NULL, and a List such as [110000] is stored
     * as the text "[110000]".
     */
    public static ContentValues objectToContentValues(Object object){
        Gson gson = new Gson();
        ContentValues values = new ContentValues();
        Class clazz = object.getClass();
        Field[] fields = clazz.getFields();

        try {
            for (Field f:fields
                    ) {


                if(f.getAnnotation(Column.class) != null){
                    if(!f.isAccessible()){

                        f.setAccessible(true);
                    }
                    String fieldName = f.getAnnotation(Column.class).value();
                    Object value = f.get(object);
                    if(value instanceof Integer){
                        values.put(fieldName,(Integer)value);
                    }else if(value instanceof Long ){
                        values.put(fieldName,(Long)value);
                    }else if( value instanceof String){
                        values.put(fieldName,(String)value);
                    }else if( value instanceof Boolean){
                        values.put(fieldName,(Boolean) value);
                    }else if( value instanceof Float){
                        values.put(fieldName,(Float)value);
                    }else if( value instanceof Double){
                        values.put(fieldName,(Double)value);
                    }else{
                        values.put(fieldName,f.get(object)==null?null:gson.toJson(f.get(object)));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // On an access failure the trace is printed and the values gathered so far are
            // returned.
            e.printStackTrace();
        }
        return values;
    }
}
