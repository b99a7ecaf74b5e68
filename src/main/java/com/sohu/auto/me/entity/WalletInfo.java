package com.sohu.auto.me.entity;

import json.JsonField;

import com.sohu.auto.base.entity.BaseEntity;

public class WalletInfo extends BaseEntity {

	@JsonField(value = "money")
	public double change;
	public int coin;
	public long userId;
}
