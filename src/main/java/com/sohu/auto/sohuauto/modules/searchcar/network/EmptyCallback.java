/*
 * A Retrofit callback whose success and failure methods do nothing, for requests whose outcome the
 * caller does not need.
 */
package com.sohu.auto.sohuauto.modules.searchcar.network;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EmptyCallback<T> implements Callback
{
	@Override
	public void success(Object object, Response response)
	{

	}

	@Override
	public void failure(RetrofitError retrofitError)
	{

	}
}
