/*
 * Picks the current city name, preferring a manually chosen city over the auto-located one, and
 * maps a name to a code through the city_lct string array resource.
 */
package com.sohu.auto.sohuauto.utils;

import android.content.Context;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;

public class LocateUtil {
    public static String getCityName(SohuAutoNewsApplication sohuAutoNewsApplication){
        String citycontent;
        if (sohuAutoNewsApplication.manualLocatcity==null){
            citycontent=sohuAutoNewsApplication.autoLocatcity;
        } else {
            citycontent=sohuAutoNewsApplication.manualLocatcity;
        }
        return citycontent;
    }
    public static String getCityCode(Context context,String citycontent){
        String updatacode="110000";//需要上传的定位id
        String order[] =  context.getResources().getStringArray(R.array.city_lct);
        for (String location : order) {
            // Each entry is split on "#", with the name at index 1 and the code at index 2. The
            // first exact match after trimming wins; with no match the fixed default code is
            // returned.
            String[] cur = location.split("#");
            String cityName = cur[1].trim();
            if (citycontent.equals(cityName)) {
             return cur[2].trim();
            }
        }
        return updatacode;
    }
    public static String getCityCode(SohuAutoNewsApplication sohuAutoNewsApplication){
        return getCityCode(sohuAutoNewsApplication, getCityName(sohuAutoNewsApplication));
    }
}
