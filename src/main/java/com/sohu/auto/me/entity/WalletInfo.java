/*
 * Gson-mapped wallet balance: JSON "money" fills change, while coin and userId map by field name.
 */
package com.sohu.auto.me.entity;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

public class WalletInfo extends BaseEntity {

	@SerializedName(value = "money")
	public double change;
	public int coin;
	public long userId;
}
