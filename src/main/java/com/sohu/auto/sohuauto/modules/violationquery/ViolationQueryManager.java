/*
 * Wraps the helper library's per-car violation query behind the app's own entities. withActivity
 * creates a manager, and withCar builds a Query that converts the app Car into the library's Car
 * and registers one library listener at construction. That listener forwards each library event to
 * whatever app listener is set at that moment, converting payloads through Gson. query looks up
 * the car's login info for the city and passes it on converted, and submitCaptchaImage continues a
 * query that asked for a captcha.
 */
package com.sohu.auto.sohuauto.modules.violationquery;

import android.app.Activity;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.entities.NetworkError;
import com.sohu.auto.sohuauto.modules.violationquery.entities.DelegationCaptcha;
import com.sohu.auto.sohuauto.modules.violationquery.entities.LoginInfo;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult;

import java.util.ArrayList;

/**
 * Old-version violation query entry: withActivity(activity).withCar(car) gives one car's query (Query); with a listener added it
 * queries by city. The query itself (signing, requests, captcha and other agent steps) is done by the driving helper library's
 * com.sohu.auto.driverhelperlib.data.ViolationQueryManager; here the car and results are only converted between the two sets of entities.
 */
public class ViolationQueryManager {

    private final Activity mActivity;

    private ViolationQueryManager(Activity activity) {
        mActivity = activity;
    }

    public static ViolationQueryManager withActivity(Activity activity) {
        return new ViolationQueryManager(activity);
    }

    public Query withCar(Car car) {
        return new Query(car);
    }

    /**
     * The query of one car.
     */
    public static class Query {

        /**
         * One Gson instance is shared by every Query for the JSON round-trip conversions.
         */
        private static final Gson GSON = new Gson();

        private final Car mCar;
        /**
         * Built once from the car as it was converted at construction time.
         */
        private final com.sohu.auto.driverhelperlib.data.ViolationQueryManager mDelegate;
        /**
         * May be null, or set after construction; each library callback reads it when it fires, so
         * events that arrive before a listener is set are dropped.
         */
        private OnViolationQueryListener mListener;

        Query(Car car) {
            mCar = car;
            mDelegate = com.sohu.auto.driverhelperlib.data.ViolationQueryManager.withCar(toLibCar(car));
            // Registered only here, so a Query never adds more than one listener to the library
            // object, however often addQueryListener is called.
            mDelegate.addQueryListener(new com.sohu.auto.driverhelperlib.listener.OnViolationQueryListener() {
                @Override
                public void onSuccess(com.sohu.auto.driverhelperlib.entity.ViolationQueryResult result, int cityCode) {
                    if (mListener != null) {
                        mListener.onSuccess(convert(result, ViolationQueryResult.class), cityCode);
                    }
                }

                @Override
                public void onFailure(com.sohu.auto.driverhelperlib.entity.NetworkError networkError, int cityCode) {
                    if (mListener != null) {
                        // convert gives null only for a null library error; a new NetworkError is
                        // passed in that case, so onFailure never receives null.
                        NetworkError error = convert(networkError, NetworkError.class);
                        mListener.onFailure(error != null ? error : new NetworkError(), cityCode);
                    }
                }

                @Override
                public void onCaptchaCallback(String rid, com.sohu.auto.driverhelperlib.entity.DelegationCaptcha captcha, int cityCode) {
                    if (mListener != null) {
                        mListener.onCaptchaCallback(rid, convert(captcha, DelegationCaptcha.class), cityCode);
                    }
                }
            });
        }

        /** One listener; adding another replaces the previous one. */
        public Query addQueryListener(OnViolationQueryListener listener) {
            mListener = listener;
            return this;
        }

        /** Queries one city; the car's traffic authority account for this city is included when it has one. */
        public void query(int cityCode) {
            // findLoginInfo may return null and toLibLoginInfo passes null through, so, for
            // example, a car with an account only for city 110000 is queried for city 310000 with
            // no login info.
            mDelegate.query(toLibLoginInfo(findLoginInfo(cityCode)), cityCode);
        }

        /** Submits the captcha, continuing the query rid. */
        public void submitCaptchaImage(int cityCode, String rid, String code) {
            mDelegate.submitCaptchaImage(cityCode, rid, code);
        }

        /**
         * Returns the first entry whose cityCode equals the city. The null test on cityCode comes
         * before the comparison because the comparison unboxes the Integer and would throw on
         * null; a null car or list gives null.
         */
        private LoginInfo findLoginInfo(int cityCode) {
            if (mCar == null || mCar.loginInfos == null) {
                return null;
            }
            for (LoginInfo loginInfo : mCar.loginInfos) {
                if (loginInfo != null && loginInfo.cityCode != null && loginInfo.cityCode == cityCode) {
                    return loginInfo;
                }
            }
            return null;
        }

        /**
         * A null car yields an empty library Car rather than null, so the library's withCar never
         * receives null from here.
         */
        private static com.sohu.auto.driverhelperlib.entity.Car toLibCar(Car car) {
            com.sohu.auto.driverhelperlib.entity.Car libCar = new com.sohu.auto.driverhelperlib.entity.Car();
            if (car == null) {
                return libCar;
            }
            libCar.id = car.id;
            libCar.lpn = car.lpn;
            libCar.esn = car.esn;
            libCar.vin = car.vin;
            libCar.vehicleType = car.vehicleType;
            libCar.queryCities = car.queryCities;
            libCar.extraInfo = car.extraInfo;
            // loginInfos gets a new list of converted entries; a null list stays null, and null
            // entries become null elements.
            if (car.loginInfos != null) {
                libCar.loginInfos = new ArrayList<>();
                for (LoginInfo loginInfo : car.loginInfos) {
                    libCar.loginInfos.add(toLibLoginInfo(loginInfo));
                }
            }
            return libCar;
        }

        /**
         * Field-by-field copy; null input gives null, so an unmatched lookup can be passed
         * straight through.
         */
        private static com.sohu.auto.driverhelperlib.entity.LoginInfo toLibLoginInfo(LoginInfo loginInfo) {
            if (loginInfo == null) {
                return null;
            }
            com.sohu.auto.driverhelperlib.entity.LoginInfo libInfo = new com.sohu.auto.driverhelperlib.entity.LoginInfo();
            libInfo.cityCode = loginInfo.cityCode;
            libInfo.ownerName = loginInfo.ownerName;
            libInfo.tmbAccount = loginInfo.tmbAccount;
            libInfo.tmbPassword = loginInfo.tmbPassword;
            libInfo.hint = loginInfo.hint;
            libInfo.url = loginInfo.url;
            return libInfo;
        }

        /** Both sets of entities have the same fields as the server's JSON keys and are converted through JSON. */
        private static <T> T convert(Object from, Class<T> to) {
            // Null in gives null out without calling Gson; otherwise, for example, a library
            // DelegationCaptcha is written to a JSON string and parsed as the app's
            // DelegationCaptcha, so fields present in only one class are dropped or left at their
            // defaults.
            return from == null ? null : GSON.fromJson(GSON.toJson(from), to);
        }
    }
}
