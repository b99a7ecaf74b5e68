/*
 * Drives a city picker screen: it fills the view with the device location, a fixed hot-city list
 * and a province/city list, and it resolves a typed name to a City. start runs the three loads
 * once. The location result comes back asynchronously as EventBus events, so register must be
 * called for onCityEvent and onLocateErrorEvent to fire. The province list is fetched with an
 * ETag, its names are stripped of administrative and ethnic suffixes, and the result is cached in
 * CityHelper. getCity and getCityByName compare against those same stripped names.
 */
package com.sohu.auto.sohuauto.presenters;

import com.sohu.auto.sohuauto.contracts.CityContract;
import com.sohu.auto.sohuauto.entities.BasePlace;
import com.sohu.auto.sohuauto.entities.City;
import com.sohu.auto.sohuauto.entities.Province;
import com.sohu.auto.sohuauto.modules.location.LocateError;
import com.sohu.auto.sohuauto.modules.location.LocationManager;
import com.sohu.auto.location.UserLocation;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.sohuauto.net.service.CityService;
import com.sohu.auto.sohuauto.utils.CityHelper;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CityPresenter implements CityContract.Presenter{
    private CityContract.View citySelectView;
    private LocationManager locationManager;
    private CityService.Api cityApi;
    /**
     * Guards start so the three loads happen only on its first call; later calls, such as on
     * returning to the screen, do nothing.
     */
    private boolean isFirstLoad = true;

    public CityPresenter(CityContract.View citySelectView, LocationManager locationManager, CityService.Api cityService) {
        this.citySelectView = citySelectView;
        this.locationManager = locationManager;
        this.cityApi = cityService;

        // The view is bound to this presenter during construction, so the view must be able to
        // accept it before any load runs.
        this.citySelectView.setPresenter(this);
    }

    @Override
    public void loadLocation() {
        citySelectView.showLocationLoading();
        // The outcome is not returned here; it arrives later as a UserLocation or LocateError
        // event delivered on the main thread.
        locationManager.startLocation(true);
    }

    @Override
    public void stopLocation() {
        locationManager.stopLocation();
    }

    @Override
    public void loadHotCities() {
        // Names are written without suffixes, in the same form that removeSuffix gives the fetched
        // list.
        String[] hotCities = {"北京", "广州", "深圳", "杭州", "厦门", "南京", "成都","宁波","重庆","大连", "青岛", "石家庄"};
        citySelectView.showHotCities(hotCities);
    }

    @Override
    public void loadProvinces() {
        // A cached non-empty list skips the network; only a null or empty cache triggers a fetch.
        if (CityHelper.getProvinces() == null || CityHelper.getProvinces().isEmpty()) {
            citySelectView.showProvinceLoading();
            // The stored ETag is sent with the request. The network work runs on the io scheduler,
            // while the callbacks run on the main thread, where the view is touched.
            cityApi.getCities(CityService.getETag())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<Map<String, List<Province>>>() {
                        @Override
                        public void onSuccess(Map<String, List<Province>> stringListMap) {
                            // Saves the new ETag from the response header for the next fetch.
                            CityService.setETag(getResponse().headers().get("ETag"));
                            List<Province> provinces = stringListMap.get("provinces");
                            // Normalises each province name in place and, where a city list
                            // exists, each city name too; for example, a name ending in 省 or 市
                            // loses that suffix.
                            for (int i = 0; i<provinces.size(); i++) {
                                provinces.get(i).setName(removeSuffix(provinces.get(i).getName()));
                                if (provinces.get(i).getCities() != null) {
                                    for (int j = 0; j<provinces.get(i).getCities().size(); j++) {
                                        provinces.get(i).getCities().get(j).setName(removeSuffix(provinces.get(i).getCities().get(j).getName()));
                                    }
                                }
                            }
                            // The cache is filled before the view is shown, so later loadProvinces
                            // calls and getCity see the same normalised list.
                            CityHelper.setProvinces(provinces);
                            citySelectView.showProvinces(provinces);
                            citySelectView.hideProvinceLoading();
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            // A failed fetch only hides the spinner; nothing is cached, so the
                            // next loadProvinces call tries the network again.
                            citySelectView.hideProvinceLoading();
                        }
                    });
        } else {
            // Cached provinces are shown without toggling the loading indicator.
            citySelectView.showProvinces(CityHelper.getProvinces());
        }

    }

    @Override
    public void register() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void start() {
        if (isFirstLoad) {
            loadLocation();
            loadHotCities();
            loadProvinces();
            isFirstLoad = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(UserLocation address) {
        // The first fix tears the location manager down, whereas an error only stops it.
        locationManager.destroy();
        citySelectView.showLocation(address.getCityName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateErrorEvent(LocateError error){
        citySelectView.showLocationError("定位失败");
        locationManager.stopLocation();
    }

    /**
     * 提供外部调用的根据地址查询城市对象方法
     *
     * @param provinces province collection
     * @param cityName  city name
     * @return a city instance for the given city name, or null if the city name or provinces are missing
     */
    @Override
    public City getCity(List<Province> provinces, String cityName) {
        // Returns null when the name is null or the list is null or empty. Otherwise a City is
        // always returned, and when nothing matches it is a new empty City rather than null.
        City city = null;
        if (cityName != null && provinces != null && provinces.size() > 0) {
            city = new City();
            BasePlace place = getCityByName(provinces, cityName);
            // A matched City is returned as is. A matched Province, which can only be one without
            // a city list, is copied field by field into the new City.
            if (place instanceof City) {
                city = (City) place;
            } else if (place instanceof Province) {
                city.setParams((((Province) place).getParams()));
                city.setSupported((((Province) place).getSupported()));
                city.setName(((Province) place).getName());
                city.setCode(((Province) place).getCode());
            }
        }
        return city;
    }

    private String removeSuffix(String str){
        // A null name passes through as null, so entries without a name are left unchanged.
        if (str == null) return null;
        // Each replace removes every occurrence anywhere in the string, not only at the end; for
        // example, 广东省 becomes 广东. 蒙古自治州 is replaced before 自治州 so that the whole phrase goes;
        // otherwise 蒙古 would be left behind.
        str = str.replace("省","")
                .replace("市", "")
                .replace("自治区", "")
                .replace("县", "")
                .replace("蒙古自治州", "")
                .replace("自治州", "")
                .replace("哈萨克","")
                .replace("柯尔克孜","")
                .replace("羌族","")
                .replace("土家族","")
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
                .replace("朝鲜族" , "");
        return str;
    }

    private BasePlace getCityByName(List<Province> provinces, String cityName) {
        BasePlace place = null;
        // The query is normalised the same way as the cached names so that, for example, 杭州市
        // matches a city stored as 杭州.
        cityName = removeSuffix(cityName);
        for (Province province: provinces) {
            // A province without a city list is matched on its own name. A province with a city
            // list is matched only through its cities, never by its own name.
            if (province.getCities() == null) {
                if (province.getName().equals(cityName)) {
                    place = province;
                    break;
                }
            } else {
                for (City city: province.getCities()) {
                    if (city.getName().equals(cityName)) {
                        place = city;
                        break;
                    }
                }
                // The inner break only leaves the city loop, so this line stops the province loop
                // at the first match; the first match in list order wins.
                if (place != null) break;
            }
        }
        return place;
    }
}
