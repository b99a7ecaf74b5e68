/*
 * Keeps a process-wide cache of provinces and their cities, loaded from the city service, and
 * looks places up in it by code or name. init starts an asynchronous fetch when the cache is
 * empty. The response is handled on the main thread: names are stripped by removeSuffix, the cache
 * is filled and an UpdateProvinceEvent is posted so listeners can read getProvinces. Lookups
 * return null until then, and the name lookup strips its input the same way so both sides compare
 * in one form.
 */
package com.sohu.auto.sohuauto.utils;

import com.sohu.auto.sohuauto.entities.BasePlace;
import com.sohu.auto.sohuauto.entities.City;
import com.sohu.auto.sohuauto.entities.Province;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.sohuauto.net.service.CityService;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CityHelper {

    /**
     * Null means nothing is loaded yet; set by setProvinces or by a successful fetch, and read by
     * every lookup.
     */
    private static List<Province> mProvinces;

    public static void init() {
        if (mProvinces == null) {
            updateProvince();
        }
    }

    public static List<Province> getProvinces() {
        return mProvinces;
    }

    public static void setProvinces(List<Province> provinces) {
        mProvinces = provinces;
    }

    /**
     * A province with a city list is matched only through its cities; its own code is compared
     * only when that list is null. The first match in list order is returned, otherwise null.
     */
    public static BasePlace getCityOrProvinceByCityCode(Integer cityCode) {
        if (mProvinces == null) {
            Debug.i("SOHU_AUTO", "选择城市过期，需要重新选择城市");
        } else if (cityCode != null) {
            for (Province provinces : mProvinces) {
                if (provinces.getCities() != null) {
                    for (City city : provinces.getCities()) {
                        if (city.getCode().equals(cityCode)) {
                            return city;
                        }
                    }
                } else if (provinces.getCode().equals(cityCode)) {
                    return provinces;
                }
            }
        }
        return null;
    }

    public static BasePlace getCityOrProvinceByCityName(String cityName) {
        if (mProvinces == null) {

        } else if (cityName != null) {
            // The input is stripped the same way names were stripped on load, so both sides of the
            // equals below are in the same form.
            cityName = removeSuffix(cityName);
            for (Province provinces : mProvinces) {
                if (provinces.getCities() != null) {
                    for (City city : provinces.getCities()) {
                        if (city.getName().equals(cityName)) {
                            return city;
                        }
                    }
                } else if (provinces.getName().equals(cityName)) {
                    return provinces;
                }
            }
        }

        return null;
    }

    private static void updateProvince() {
        new CityService().getCityApi().getCities(CityService.getETag())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Map<String, List<Province>>>() {
                    @Override
                    public void onSuccess(Map<String, List<Province>> stringListMap) {
                        // Stores the response ETag, which is sent with the next getCities request.
                        CityService.setETag(getResponse().headers().get("ETag"));
                        List<Province> provinces = stringListMap.get("provinces");
                        for (int i = 0; i < provinces.size(); i++) {
                            provinces.get(i).setName(removeSuffix(provinces.get(i).getName()));
                            if (provinces.get(i).getCities() != null) {
                                for (int j = 0; j < provinces.get(i).getCities().size(); j++) {
                                    provinces.get(i).getCities().get(j).setName(removeSuffix(provinces.get(i).getCities().get(j).getName()));
                                }
                            }
                        }
                        Debug.d("test", "update Province Finish");
                        // The cache is assigned before the event is posted, so subscribers that
                        // call getProvinces see the new list.
                        mProvinces = provinces;
                        EventBus.getDefault().post(new UpdateProvinceEvent());
                    }

                    // On failure the cache stays null, so a later init call requests again.
                    @Override
                    public void onFailure(Throwable error) {

                    }
                });

    }

    public static class UpdateProvinceEvent {

    }

    /**
     * True while no province list is loaded, meaning a fetch is still needed.
     */
    public static boolean isUpdateProvince() {
        return mProvinces == null;
    }

    private static String removeSuffix(String text) {
        if (text == null) {
            return null;
        }
        // Each replace removes every occurrence anywhere in the text, not only a trailing one, and
        // they run in order, so a fragment that contains a later one, as the 蒙古自治州 entry contains
        // 自治州, must stay ahead of it.
        return text.replace("省", "")
                .replace("市", "")
                .replace("自治区", "")
                .replace("县", "")
                .replace("蒙古自治州", "")
                .replace("自治州", "")
                .replace("哈萨克", "")
                .replace("柯尔克孜", "")
                .replace("羌族", "")
                .replace("土家族", "")
                .replace("苗族", "")
                .replace("布依族", "")
                .replace("侗族", "")
                .replace("蒙古族", "")
                .replace("藏族", "")
                .replace("彝族", "")
                .replace("哈尼族", "")
                .replace("傣族", "")
                .replace("白族", "")
                .replace("景颇族", "")
                .replace("傈僳族", "")
                .replace("回族", "")
                .replace("维吾尔", "")
                .replace("壮族", "")
                .replace("地区", "")
                .replace("朝鲜族", "");
    }
}
