/*
 * Gson reply holder: @SerializedName ties each field to its JSON key, and one type T serves both
 * the Item and detail payloads.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.entities.BaseEntity;

public class SecondhandCarResponse<T> extends BaseEntity {
	@SerializedName("totalNum")
	public int totalNum;
	@SerializedName("Item")
	public T Item;
	@SerializedName("result")
	public String result;
	@SerializedName("detail")
	public T detail;
}
