/*
 * Gson model for a reply listing the user's topics, pairing error and status fields with the
 * topics in result.
 */
package com.sohu.auto.me.entity.myDynamic;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DynamicResponse
{
	@SerializedName("errorCode")
	public Integer		errorCode;

	@SerializedName("errorMessage")
	public String		errorMessage;

	@SerializedName("status")
	public Integer		status;
	@SerializedName("result")
	public List<Topic>	result;

}
