/*
 * Turns error response bodies into NetworkError objects or raw text with Gson, returning null
 * instead of throwing when the body is null, empty, unreadable or not valid JSON.
 */
package com.sohu.auto.sohuauto.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sohu.auto.sohuauto.entities.NetworkError;

import java.io.IOException;

import okhttp3.ResponseBody;

public class NetworkHelper {
    @Nullable
    public static NetworkError parseToNetworkError(ResponseBody errorBody) {
        NetworkError networkError = null;
        if (errorBody != null) {
            try {
                // string() reads the body through once, so a body passed here cannot also be read
                // by parseToNetworkErrorStr; to get both, read the text first and use the String
                // overload.
                String errorStr = errorBody.string();
                networkError = new Gson().fromJson(errorStr, NetworkError.class);
            } catch (IOException e) {
            } catch (JsonParseException e) {
            }
        }
        return networkError;
    }

    @Nullable
    public static String parseToNetworkErrorStr(ResponseBody errorBody) {
        String errorStr = null;
        if (errorBody != null) {
            try {
                errorStr = errorBody.string();
            } catch (IOException e) {
            }
        }
        return errorStr;
    }

    @Nullable
    public static NetworkError parseToNetworkError(String errorStr) {
        NetworkError networkError = null;
        // Empty or null text yields null without calling Gson.
        if (!TextUtils.isEmpty(errorStr)) {
            try {
                networkError = new Gson().fromJson(errorStr, NetworkError.class);
            } catch (JsonParseException e) {
            }
        }

        return networkError;
    }
}
