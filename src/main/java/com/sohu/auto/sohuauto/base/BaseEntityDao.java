/*
 * Base for DAOs that gives each subclass a DBHelper obtained from DBHelper.getInstance with the
 * given context.
 */
package com.sohu.auto.sohuauto.base;

import android.content.Context;

import com.sohu.auto.sohuauto.dal.database.helper.DBHelper;

/**
 * dao基类
 * 
 * @ClassName: BaseEntityDao
 * 
 */
public abstract class BaseEntityDao {

	protected DBHelper dbHelper;

	public BaseEntityDao(Context context) {
		this.dbHelper = DBHelper.getInstance(context);
	}

}
