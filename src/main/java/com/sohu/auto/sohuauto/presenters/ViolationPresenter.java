/*
 * Loads a car's violation records one city at a time and hands the merged outcome to the view.
 * loadViolations screens the car's query cities into queryCityCodes, recording rejected ones in
 * errorCities, then queries the first one. Every success, failure or cancelled captcha advances
 * curQueryCityIndex and queries the next, so only one city is in flight at a time. When the index
 * reaches totalQueryCityNum, queryCompleted merges the per-city lists, drops duplicates, sorts and
 * totals them, or shows the first error as a tip. The one shared listener is attached to each
 * query built from the car.
 */
package com.sohu.auto.sohuauto.presenters;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import com.sohu.auto.sohuauto.contracts.ViolationContract;
import com.sohu.auto.sohuauto.entities.BasePlace;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.entities.NetworkError;
import com.sohu.auto.sohuauto.modules.violationquery.OnViolationQueryListener;
import com.sohu.auto.sohuauto.modules.violationquery.ViolationQueryManager;
import com.sohu.auto.sohuauto.modules.violationquery.entities.DelegationCaptcha;
import com.sohu.auto.sohuauto.modules.violationquery.entities.Violation;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult;
import com.sohu.auto.sohuauto.utils.CityHelper;
import com.sohu.auto.sohuauto.utils.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.Parcels;

import static com.sohu.auto.driverhelperlib.data.ViolationQueryManager.ERROR_TYPE_MISSING_CAR_INFO;
import static com.sohu.auto.driverhelperlib.data.ViolationQueryManager.ERROR_TYPE_WRONG_CAR_INFO;
import static com.sohu.auto.driverhelperlib.data.ViolationQueryManager.ERROR_TYPE_UNSUPPORTED_CITY;
import static com.sohu.auto.driverhelperlib.data.ViolationQueryManager.ERROR_TYPE_TRAFFIC_ERROR;
import static com.sohu.auto.driverhelperlib.data.ViolationQueryManager.ERROR_TYPE_CAPTCHA_ERROR;
import static com.sohu.auto.driverhelperlib.data.ViolationQueryManager.ERROR_TYPE_SERVER_ERROR_TRY_AGAIN;

public class ViolationPresenter implements ViolationContract.Presenter {

    private ViolationContract.View mViolationView;

    private ViolationQueryManager mQueryManager;

    private ViolationQueryManager.Query mQuery;

    private OnViolationQueryListener onViolationQueryListener;

    private Car mCar;

    /**
     * First character of the plate number, matched against a place's prefix value by
     * abbrNotSupported.
     */
    private String carAbbr;

    /**
     * Second plate character, upper-cased, matched against a place's initialsSupported value by
     * prefixNotSupported.
     */
    private String carPrefix;

    /**
     * Codes that passed screening in loadViolations, kept in the car's order; they are queried
     * strictly by index.
     */
    private List<Integer> queryCityCodes ;

    /**
     * Size of queryCityCodes at the start of a run; the index reaching it ends the run.
     */
    private int totalQueryCityNum ;

    /**
     * Position in queryCityCodes of the city being queried; each callback bumps it once before
     * deciding whether to query again.
     */
    private int curQueryCityIndex = 0;

    private List<String> unSupportPrefixCity;//不支持查询该缩写地区的城市

    private List<String> noViolationsCity;//无违章记录的城市

    /**
     * Keyed by city code; entries made here carry only a status (2100, 2002 or 9002), the others
     * hold the error the query reported.
     */
    private Map<Integer,NetworkError> errorCities;//出错城市

    private List<Violation> mViolations;//显示列表

    /**
     * Keyed by place name and filled only for cities whose filtered list was non-empty.
     */
    private Map<String, List<Violation>> mViolationMap;//请求到的数据map

    /**
     * Lets start trigger the first load once; later loads come from refreshViolations.
     */
    private boolean isFirstLoad = true;

    /**
     * The plate number must have at least two characters, or the substring calls throw. The query
     * is built and the listener attached before the view is given this presenter.
     */
    public ViolationPresenter(ViolationQueryManager queryManager, ViolationContract.View violationView, Car car) {
        this.mQueryManager = queryManager;
        this.mViolationView = violationView;
        this.mCar = car;
        this.mQuery = queryManager.withCar(mCar);
        initQueryListener();
        mViolationView.setPresenter(this);
        carAbbr = mCar.lpn.substring(0,1);
        carPrefix = mCar.lpn.substring(1,2).toUpperCase();
        queryCityCodes = new ArrayList<>();
        mViolations = new ArrayList<>();
        mViolationMap = new HashMap<>();
        unSupportPrefixCity = new ArrayList<>();
        noViolationsCity = new ArrayList<>();
        errorCities = new HashMap<>();
    }

    @Override
    public void start() {
        // Shows the title and progress and loads only on the first call, so a repeated start does
        // not query again.
        if (isFirstLoad) {
            mViolationView.showTitle(mCar.lpn);
            mViolationView.showProgress();
            isFirstLoad = false;
            loadViolations(mCar.queryCities);
        }
    }

    @Override
    public void result(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled; its bundle either reports that the car was deleted or
        // carries the edited car.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("update_car_bundle");
                    if (bundle != null) {
                       boolean deleteSuccess = bundle.getBoolean("delete_car_success");
                        if (deleteSuccess) {
                            mViolationView.deleteCarSuccess();
                        } else {
                            // After an edit the plate parts and the query are rebuilt from the new
                            // car and the same listener is attached to the new query; nothing is
                            // reloaded here, the view is only told the edit finished.
                            mCar = Parcels.unwrap(bundle.getParcelable("update_car_success"));
                            carAbbr = mCar.lpn.substring(0,1);
                            carPrefix = mCar.lpn.substring(1,2).toUpperCase();
                            mQuery = mQueryManager.withCar(mCar);
                            initQueryListener();
                            mViolationView.editCarComplete();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshViolations() {
        loadViolations(mCar.queryCities);
    }

    @Override
    public void submitCaptchaImage(int cityCode, String rid, String captcha) {
        // Passes the typed text on; the index advances only in a later listener callback or in
        // cancelInputCaptcha.
        mQuery.submitCaptchaImage(cityCode, rid, captcha);
    }

    @Override
    public void cancelInputCaptcha(int cityCode) {
        // Records the city as failed with status 9002, then advances exactly as onFailure does, so
        // a dismissed captcha does not stall the remaining cities.
        NetworkError networkError = new NetworkError();
        networkError.status = 9002;
        errorCities.put(cityCode,networkError);
        curQueryCityIndex++;
        if(curQueryCityIndex < totalQueryCityNum) {
            mQuery.query(queryCityCodes.get(curQueryCityIndex));
        } else {
            queryCompleted();
        }
    }

    @Override
    public void editCar() {
        mViolationView.toEditCarView(mCar);
    }

    @Override
    public Car getCar() {
        return mCar;
    }

    /**
     * The anonymous listener is created once and reused; each call attaches it to the current
     * mQuery, which is why result calls this again after building a new query.
     */
    private void initQueryListener() {
        if (onViolationQueryListener == null) {
            onViolationQueryListener = new OnViolationQueryListener() {

                @Override
                public void onSuccess(ViolationQueryResult violationQueryResult, int cityCode) {
                    // The code came from queryCityCodes, which loadViolations filled only with
                    // codes this lookup resolved.
                    BasePlace basePlace = CityHelper.getCityOrProvinceByCityCode(cityCode);
                    List<Violation> tempViolations = new ArrayList<>();
                    if (violationQueryResult.violations != null) {
                        for (Violation violation : violationQueryResult.violations) {
                            // Keeps records with no process state and those whose state equals the
                            // literal below; any other state is dropped.
                            if (violation.processState == null) {
                                tempViolations.add(violation);
                            } else {
                                if (violation.processState.equals("未处理")) {
                                    tempViolations.add(violation);
                                }
                            }
                        }
                    }
                    // A city with no kept records goes into noViolationsCity so queryCompleted can
                    // show the no-violation view.
                    if (tempViolations.size() > 0) {
                        mViolationMap.put(basePlace.getName(),tempViolations);
                    } else {
                        noViolationsCity.add(basePlace.getName());
                    }
                    // Advancing here drives the sequence: query the next screened city or, after
                    // the last, finish the run.
                    curQueryCityIndex++;
                    if(curQueryCityIndex < totalQueryCityNum) {
                        mQuery.query(queryCityCodes.get(curQueryCityIndex));
                    } else {
                        queryCompleted();
                    }
                }

                @Override
                public void onFailure(NetworkError networkError, int cityCode) {
                    // The error is stored for updateErrorTip and the run continues with the next
                    // city.
                    Debug.i("violation_presenter","error ---- "+networkError.msg);
                    errorCities.put(cityCode,networkError);
                    curQueryCityIndex++;
                    if(curQueryCityIndex < totalQueryCityNum) {
                        mQuery.query(queryCityCodes.get(curQueryCityIndex));
                    } else {
                        queryCompleted();
                    }
                }

                @Override
                public void onCaptchaCallback(String rid, DelegationCaptcha delegationCaptcha, int cityCode) {
                    // Decodes the Base64 captcha image and shows it with a prompt naming the
                    // place; the index is not advanced, so the run pauses until a later callback
                    // or cancelInputCaptcha.
                    byte[] bytes = Base64.decode(delegationCaptcha.content, Base64.NO_WRAP);
                    Bitmap captcha = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(CityHelper.getCityOrProvinceByCityCode(cityCode).getName());
                    stringBuilder.append("查询需输入验证码");
                    String content = new String(stringBuilder);
                    mViolationView.showCaptchaDialog(cityCode, rid, captcha, content);
                }

                @Override
                public void unsupportedProxyType(int cityCode) {

                }
            };
        }

        mQuery.addQueryListener(onViolationQueryListener);
    }

    /**
     * Clears every per-run collection, including the list queryCompleted may have put into
     * mViolations.
     */
    private void resetDatas() {
        queryCityCodes.clear();
        mViolationMap.clear();
        mViolations.clear();
        unSupportPrefixCity.clear();
        noViolationsCity.clear();
        errorCities.clear();
    }

    private void loadViolations(List<Integer> queryCities) {
        // Resets state so results of an earlier run do not mix into this one.
        resetDatas();
        curQueryCityIndex = 0;
        // Example: cities [A, B, C] where CityHelper does not know A and B rejects the plate: A
        // gets status 2100, B status 2002, only C is queued, totalQueryCityNum becomes 1 and C is
        // queried.
        for (Integer cityCode:queryCities) {
            BasePlace city = CityHelper.getCityOrProvinceByCityCode(cityCode);
            if (city == null) {
                NetworkError networkError = new NetworkError();
                networkError.status = 2100;
                errorCities.put(cityCode, networkError);
                continue;
            }
            if(isSupportPrefix(city, carAbbr,carPrefix)) {
                queryCityCodes.add(cityCode);
            } else {
                NetworkError networkError = new NetworkError();
                networkError.status = 2002;
                errorCities.put(cityCode, networkError);
            }
        }

        totalQueryCityNum = queryCityCodes.size();

        // With nothing queued, for instance when every city was rejected or the list is empty, the
        // run finishes at once and only an error tip can show.
        if(curQueryCityIndex < totalQueryCityNum) {
            mQuery.query(queryCityCodes.get(curQueryCityIndex));
        } else {
            queryCompleted();
        }
    }

    /**
     * Checks the plate abbreviation first and the letter only if that passes; a rejected place's
     * name is added to unSupportPrefixCity.
     */
    private boolean isSupportPrefix(BasePlace city, String carAbbr, String carPrefix) {
        boolean isSupport = true;
        if(abbrNotSupported(city, carAbbr)) {
            unSupportPrefixCity.add(city.getName());
            isSupport = false;
        } else if(prefixNotSupported(city, carPrefix)) {
            unSupportPrefixCity.add(city.getName());
            isSupport = false;
        }
        return isSupport;
    }

    private boolean prefixNotSupported(BasePlace city, String carPrefix) {
        // A place without params or without an initialsSupported value accepts any letter; a place
        // whose name is already in unSupportPrefixCity also passes this check.
        return city.getParams() != null && city.getParams().initialsSupported != null &&
                !city.getParams().initialsSupported.contains(carPrefix) && !unSupportPrefixCity.contains(city.getName());
    }

    private boolean abbrNotSupported(BasePlace city, String carAbbr) {
        // Same rule as prefixNotSupported, applied to the plate abbreviation and the place's
        // prefix value.
        return city.getParams() != null && city.getParams().prefix != null &&
                !city.getParams().prefix.contains(carAbbr) && !unSupportPrefixCity.contains(city.getName());
    }

    private void queryCompleted() {
        // If any city returned kept records, the list is shown and the error tip is left
        // untouched.
        if(mViolationMap.size()>0) {
            mViolations.clear();
            mViolations = filterViolations(mViolationMap);
            int finalMoney = 0;
            int finalUndealNum = 0;
            int finalScore = 0;
            // Null fines or points count as 0 and the count is the merged list size; example:
            // fines 200 and null with points 3 and 6 give money 200, count 2 and score 9.
            for(Violation violation : mViolations) {
                finalMoney += violation.fineNumber == null?0:violation.fineNumber;
                finalScore += violation.deductPoints == null?0:violation.deductPoints;
            }
            finalUndealNum +=mViolations.size();
            mViolationView.updateHeadView(finalMoney,finalUndealNum,finalScore);
            mViolationView.showViolations(mViolations);
            Debug.i("Violation_presenter",mViolations.toString());
        } else if(noViolationsCity.size()>0){
            mViolationView.showNoViolations();
            updateErrorTip();
        } else {
            updateErrorTip();
        }
        // Every branch ends by clearing the progress and refresh indicators.
        mViolationView.hideProgress();
        mViolationView.refreshComplete();
    }

    private void updateErrorTip() {
        // Clears the old tip, then picks the first city, in the car's own order rather than map
        // order, that has a recorded error; only that one error is shown.
        mViolationView.hideErrorTip();
        String cityName;
        Integer errorCityCode = null;
        NetworkError error = null;
        for (Integer cityCode:mCar.queryCities) {
            if (errorCities.get(cityCode) != null) {
                errorCityCode = cityCode;
                error = errorCities.get(errorCityCode);
                break;
            }
        }
        if (error != null && errorCityCode != null) {
            // The literal place text is kept when CityHelper does not know the code, as with
            // cities given status 2100.
            cityName = "该城市";
            BasePlace city = CityHelper.getCityOrProvinceByCityCode(errorCityCode);
            if (city !=null) {
                cityName = city.getName();
            }
            // The library maps the raw status to an error type; types with no case here leave the
            // tip hidden.
            switch (com.sohu.auto.driverhelperlib.data.ViolationQueryManager.getErrorType(error.status)) {
                case ERROR_TYPE_MISSING_CAR_INFO:
                case ERROR_TYPE_WRONG_CAR_INFO:
                    // Car-data and unsupported-city errors link back to editCar, while the captcha
                    // case offers a reload of all cities.
                    mViolationView.updateErrorTip("车辆信息填写有误","","","去修改>",
                            v-> editCar());
                    break;
                case ERROR_TYPE_UNSUPPORTED_CITY:
                    mViolationView.updateErrorTip("暂不支持",cityName,"的违章查询","修改城市>",
                            v-> editCar());
                    break;
                case ERROR_TYPE_CAPTCHA_ERROR:
                    mViolationView.updateErrorTip("",cityName,"的验证码输入异常","重新输入>",
                            v-> loadViolations(mCar.queryCities));
                    break;
                case ERROR_TYPE_TRAFFIC_ERROR:
                    mViolationView.updateErrorTip("交管局异常，请稍后再试","","","",
                            null);
                    break;
                case ERROR_TYPE_SERVER_ERROR_TRY_AGAIN:
                    mViolationView.updateErrorTip("刷新失败，请稍后再试","","","",
                            null);
                    break;
                case 100007:
                    String finalTip = "交管局不支持“";
                    // Builds the text from the first two plate characters, upper-cased.
                    finalTip += mCar.lpn.substring(0,2).toUpperCase();
                    finalTip += "”牌查询";
                    mViolationView.updateErrorTip("",cityName,finalTip,"修改城市>",
                            v-> editCar());
                    break;
                default:
                    break;
            }
        }
    }

    private List<Violation> filterViolations(Map<String, List<Violation>> mViolationMap) {
        // Precondition: the map is not empty, since the first key is read unconditionally;
        // queryCompleted checks its size first.
        List<Violation> violationList = new ArrayList<>();
        List<Violation> tempViolation = new ArrayList<>();
        Set<String> keySet = mViolationMap.keySet();
        Iterator<String> it = keySet.iterator();
        // The list of whichever key HashMap iteration yields first is taken whole, without
        // deduplicating it against itself.
        violationList.addAll(mViolationMap.get(it.next()));
        while (it.hasNext()) {
            tempViolation.addAll(mViolationMap.get(it.next()));
        }
        if (tempViolation.size() > 0) {
            // Each remaining record is compared against violationList, which grows as records are
            // added, so a record repeated across the later cities is added once.
            for (int i = 0; i < tempViolation.size(); i++) {
                boolean flag = false;
                Violation tempVio = tempViolation.get(i);
                for (int j = 0; j < violationList.size(); j++) {
                    Violation vio = violationList.get(j);
                    if (isViolationExits(tempVio, vio)) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    violationList.add(tempVio);
                }
            }
        }
        ViolationDescComparator comparator = new ViolationDescComparator();
        // Newest first. Records with no time go last.
        Collections.sort(violationList, comparator);
        return violationList;
    }

    private boolean isViolationExits(Violation vio, Violation vio1) {
        // A null time, address or behavior on either side means no match, so such records are
        // never treated as duplicates.
        return vio.time != null && vio1.time != null && vio.time.equals(vio1.time) &&
                vio.address != null && vio1.address != null && vio.address.equals(vio1.address) &&
                vio.behavior != null && vio1.behavior != null && vio.behavior.equals(vio1.behavior);
    }

    class ViolationDescComparator implements Comparator<Violation> {

        /**
         * Reversed arguments give descending order; example: lhs with a null time and rhs with a
         * time returns 1, so lhs sorts after rhs, and two null times compare equal.
         */
        @Override
        public int compare(Violation lhs, Violation rhs) {
            if (lhs.time == null || rhs.time == null) {
                return lhs.time == null ? (rhs.time == null ? 0 : 1) : -1;
            }
            return rhs.time.compareTo(lhs.time);
        }
    }
}
