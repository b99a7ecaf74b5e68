/*
 * Declares the order-creation request for this module: a Retrofit GET whose order data travels as
 * query parameters and whose JSON reply maps onto a status code and a message. getInstance obtains
 * the service through NetworkUtil. It then sets a converter on the adapter builder that
 * NetworkUtil returns for the same base URL; that converter reads a response body as GBK text and
 * hands it back as one String.
 */
package com.sohu.auto.sohuauto.modules.searchcar.network;

import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.entities.BaseEntity;
import com.sohu.auto.sohuauto.modules.searchcar.base.BaseNetwork;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import retrofit.Callback;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class AskQueryNetwork
{
	/**
	 * Reply body for the order request; the JSON key "message" is stored in msg, so getMsg and
	 * setMsg read and write that key's value.
	 */
	public static class ResponseJson extends BaseEntity
	{
		@SerializedName("status")
		private int status;
		@SerializedName("message")
		private String msg;

		public int getStatus()
		{
			return status;
		}

		public void setStatus(int status)
		{
			this.status = status;
		}

		public String getMsg()
		{
			return msg;
		}

		public void setMsg(String msg)
		{
			this.msg = msg;
		}
	}

	public interface AskQueryService
	{
		/**
		 * Every argument becomes a query string parameter, and a Boolean sex is written as true or
		 * false. Retrofit then calls back asynchronously with either the parsed ResponseJson or a
		 * RetrofitError.
		 */
		@GET("/order/create")
		void postAskQueryOrder(@Query("user_name") String userName, @Query("mobile") String mobile, @Query("model_id") String modelId, @Query("active_id") String activeId, @Query("mark") String mark, @Query("serise_id") String seriseId, @Query("dealer_id") String dealerId, @Query("city_code") String cityCode, @Query("sex") Boolean sex, Callback<AskQueryNetwork.ResponseJson> callback);
	}

	private static AskQueryService instance;

	public static synchronized AskQueryService getInstance()
	{
		instance = NetworkUtil.getService(AskQueryService.class, "https://orders.example", new BaseNetwork.BaseErrorHandler());
		NetworkUtil.getAdapterBuilder("https://orders.example").setConverter(new Converter()
		{
			@Override
			public TypedOutput toBody(Object object)
			{
				return null;
			}

			@Override
			public Object fromBody(TypedInput typedInput, Type type) throws ConversionException
			{
				// Declared outside try so the finally block can close it even when decoding fails
				// partway; a failure while closing is ignored.
				InputStreamReader webReader = null;
				try
				{
					// Response body is read as GBK text
					webReader = new InputStreamReader(typedInput.in(), "gbk");
					String str = "";
					BufferedReader br = new BufferedReader(webReader);
					String line = null;
					while ((line = br.readLine()) != null)
					{
						// Lines are joined with no separator, so a body whose two lines are ab and
						// cd comes back as abcd, returned as a String whatever type was asked for.
						str += line;
					}
					return str;
				}
				catch (IOException e)
				{
					// Wrapping the read error in ConversionException lets Retrofit report it
					// through the callback's failure method.
					throw new ConversionException(e);
				}
				catch (JsonParseException e)
				{
					throw new ConversionException(e);
				}
				finally
				{
					if (webReader != null)
					{
						try
						{
							webReader.close();
						}
						catch (IOException e)
						{
						}
					}
				}
			}
		});
		return instance;
	}
}
