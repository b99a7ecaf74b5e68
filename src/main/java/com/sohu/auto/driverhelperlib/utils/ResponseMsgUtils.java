package com.sohu.auto.driverhelperlib.utils;

import android.content.Context;
import android.util.Log;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Debug log of the helper library's requests: the address and status of an answer, or what went
 * wrong with a failed one.
 */
public class ResponseMsgUtils {

    private static final String TAG = "ResponseMsg";

    public static void d(Context context, Response response) {
        if (response == null) {
            return;
        }
        Log.d(TAG, response.getStatus() + " " + response.getReason() + " " + response.getUrl());
    }

    public static void d(Context context, RetrofitError error) {
        if (error == null) {
            return;
        }
        Response response = error.getResponse();
        Log.d(TAG, error.getKind() + " " + error.getUrl()
                + (response == null ? "" : " " + response.getStatus() + " " + response.getReason())
                + " " + error.getMessage());
    }
}
