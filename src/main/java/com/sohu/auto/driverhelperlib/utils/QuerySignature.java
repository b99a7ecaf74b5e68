package com.sohu.auto.driverhelperlib.utils;

import com.sohu.auto.base.utils.SecureUtils;

import java.util.HashMap;

/**
 * Sign of a violation query: the app id, city code and plate number signed with the app's
 * secret (SecureUtils).
 */
public class QuerySignature {

    public static String getSign(Integer appId, Integer cityCode, String lpn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", String.valueOf(appId));
        params.put("city_code", String.valueOf(cityCode));
        params.put("lpn", lpn == null ? "" : lpn);
        return SecureUtils.signParams(params);
    }
}
