/*
 * Gson model for the message counter reply; result is a primitive int, so when the field is absent
 * it keeps the value zero.
 */
package com.sohu.auto.me.entity.myDynamic;

import com.google.gson.annotations.SerializedName;

public class MessageCount
{
	@SerializedName("errorCode")
	public Integer	errorCode;
	@SerializedName("errorMessage")
	public String	errorMessage;
	@SerializedName("result")
	public int		result;
	@SerializedName("status")
	public Integer	status;

}
