/*
 * Caches a list of discounted cars in tb_special_car through BaseDBDao, bounded by
 * Constant.LOCAL_CACHE_RECORD_COUNT rows. addSpecialCarList can first clear the table. It then
 * inserts the cars in list order inside one transaction and stops once the row count reaches the
 * cap, dropping the rest. getSpecialCarList reads every row back through BaseDBDao.GetRecords.
 * getInstance returns a shared instance, and the public constructor also allows separate ones.
 */
package com.sohu.auto.sohuauto.dal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.auto.sohuauto.Constant;
import com.sohu.auto.sohuauto.dal.database.helper.DBEntityHelper;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.BaseDBDao;
import com.sohu.auto.sohuauto.modules.specialcar.entitys.SpecialCar;
import com.sohu.auto.sohuauto.utils.LogUtil;

import java.util.Date;
import java.util.List;

/**
 * 特惠车数据库操作
 */
public class SpecialCarDBDao extends BaseDBDao<SpecialCar> {

	public static final String SPECIAL_CAR_TABLE_NAME = "tb_special_car";

	public static final String DEALER_ID = "dealer_id";

	public static final String TRIM_ID = "trim_id";

	private static final String CREATE_TIME = "create_time";

	private static SpecialCarDBDao instance;

	public SpecialCarDBDao(Context context) {
		super(context, SPECIAL_CAR_TABLE_NAME);
	}

	public synchronized static SpecialCarDBDao getInstance(Context context) {
		if (instance == null) {
			instance = new SpecialCarDBDao(context);
		}
		return instance;
	}

	/**
	 * 保存特惠车列表，最大保存80条
	 * 
	 * @param cars
	 *            特惠车列表，最大不可超过80条
	 * @param isRefresh
	 *            是否刷新【true:刷新,删除原有列表，根据传递进来的列表进行重新保存； false:直接追加到原有列表】
	 */
	public void addSpecialCarList(List<SpecialCar> cars, boolean isRefresh) {
		// A null or empty list returns before any refresh, so the previously saved cars stay in
		// place.
		if (null == cars || cars.size() == 0) {
			return;
		}

		LogUtil.d("DB", "SpecialCar insert in");
		if (isRefresh) {
			LogUtil.d("DB", "SpecialCar delete begin");
			// The clear runs before the transaction below begins.
			this.DeleteAllRecord();
		}

		LogUtil.d("DB", "SpecialCar insert begin");
		SQLiteDatabase writeHelper = dbHelper.getReadableDatabase();
		writeHelper.beginTransaction();
		for (SpecialCar car : cars) {
			// Null entries are skipped and do not count toward the cap.
			if (null == car) {
				continue;
			}
			// The count is queried again for each car, and the loop stops at the first car that
			// finds the table at the cap. Later cars in the list are not saved.
			if (this.GetRecordCount() < Constant.LOCAL_CACHE_RECORD_COUNT) {
				LogUtil.d("DB", "SpecialCar count:" + this.GetRecordCount() + " insert:" + car.modelZHName + car.trimmZHName);
				writeHelper.insert(SPECIAL_CAR_TABLE_NAME, null, specialCarToContentValues(car));
			} else {
				// 如果达到80，退出，需要组合在一个事务当中，否则中途失败，数据库额存储规则将受到影响
				break;
			}
		}
		writeHelper.setTransactionSuccessful();
		writeHelper.endTransaction();
	}

	/**
	 * 将SpecialCar对象转为ContentValues
	 * 
	 * @param car
	 * @return
	 */
	private ContentValues specialCarToContentValues(SpecialCar car) {
		// Stamps the caller's SpecialCar object with the current epoch milliseconds before mapping
		// its fields by reflection.
		car.createTime = new Date().getTime();
		return DBEntityHelper.objectToContentValues(car);
	}

	/**
	 * 获取特惠车列表
	 * 
	 * @return 特惠车列表
	 */
	public List<SpecialCar> getSpecialCarList() {
		// There is no ORDER BY, so the order is whatever SQLite returns.
		String sql = String.format("select * from %s", SPECIAL_CAR_TABLE_NAME);
		return super.GetRecords(sql, null);
	}
}
