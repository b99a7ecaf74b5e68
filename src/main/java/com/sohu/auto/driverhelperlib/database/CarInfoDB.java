/*
 * Stores Car records in a single SQLite table, keyed in practice by the plate number column lpn.
 * One shared instance opens a writable database once, and its nested helper creates the table from
 * Car's @Column fields through DBEntityHelper. The add, update, get and delete methods convert
 * between Car and rows with DBEntityHelper and match rows on lpn.
 */
package com.sohu.auto.driverhelperlib.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sohu.auto.driverhelperlib.entity.Car;

import java.util.ArrayList;
import java.util.List;

/**
 * 对数据库的操作
 */
public class CarInfoDB {
    private static CarInfoDB instance = null;
    private DBHelper dbHelper;
    private SQLiteDatabase db;
    //数据库名称
    private final String DB_NAME = "carInfo.db";
    //表名
    private final String TABLE_NAME = "carInfo";
    //车牌号字段名称
    private final String COLUMN_LPN = "lpn";

    private CarInfoDB(Context context){
        // Schema version 1; onUpgrade runs only when this number is raised for an existing
        // database.
        dbHelper = new DBHelper(context,DB_NAME,null,1);
        db = dbHelper.getWritableDatabase();
    }

    public static CarInfoDB getInstance(Context context){
        if(instance  == null){
            // The application context is kept because the instance lives as long as the process,
            // and every later call reuses the first instance.
            instance = new CarInfoDB(context.getApplicationContext());
        }
        return instance;
    }

    public boolean addCar(Car car){
        boolean isSuccess = false;
        //查询数据库中是否已经存在车牌号
        Car existingCar = getCarByLpn(car.lpn+"");
        if(existingCar == null){
            ContentValues values = DBEntityHelper.objectToContentValues(car);
            long id = db.insert(TABLE_NAME,null,values);
            // insert returns -1 on failure, so only a real row id counts as success.
            if (id > 0){
                isSuccess = true;
            }

        }
        return isSuccess;
    }

    public boolean updateCar(Car car){
        ContentValues values = DBEntityHelper.objectToContentValues(car);
        // Returns false when no stored row has this car's plate.
        int col = db.update(TABLE_NAME,values,COLUMN_LPN+"=?",new String[]{car.lpn});
        return col > 0;
    }

    public Car getCarByLpn(String lpn){
        Car result = null;
        Cursor cursor = db.query(TABLE_NAME,null,COLUMN_LPN+"=?",new String[]{lpn},null,null,null);
        // Only the first matching row is read; a missing plate gives null.
        if (cursor.moveToNext()){
            result = (Car) DBEntityHelper.cursorToObject(cursor,Car.class);
        }
        cursor.close();
        return result;
    }

    public boolean deleteCarByLpn(String lpn){
        return db.delete(TABLE_NAME,COLUMN_LPN+"=?",new String[]{lpn}) > 0;
    }

    public List<Car> getCars(){
        List<Car> cars = new ArrayList<>();
        // No selection and no ordering clause, so every row comes back in whatever order SQLite
        // returns.
        Cursor cursor = db.query(TABLE_NAME,null,null,null,null,null,null);
        while (cursor.moveToNext()){
           Car car = (Car) DBEntityHelper.cursorToObject(cursor,Car.class);
            cars.add(car);
        }
        cursor.close();
        return cars;
    }

    class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            DBEntityHelper.createTableWithName(Car.class,TABLE_NAME,sqLiteDatabase);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // An upgrade drops the table and rebuilds it empty, so all stored cars are lost.
            sqLiteDatabase.execSQL("DROP TABLE "+TABLE_NAME);
            onCreate(sqLiteDatabase);
        }
    }
}
