/*
 * Sends a car's violation queries, one asynchronous request per city, and reports each city's
 * outcome to one listener. withCar wraps a car and addQueryListener sets the listener. query()
 * walks the car's queryCities, pairs each city with a matching LoginInfo when the car has any, and
 * calls query(loginInfo, cityCode). That call signs the request, builds the JSON body and posts it
 * through ViolationQueryNetwork. A response that carries a delegation goes to HttpProxyTask, and
 * submitCaptchaImage posts a captcha answer for a request id. getErrorType groups numeric error
 * codes into the public ERROR_TYPE categories.
 */
package com.sohu.auto.driverhelperlib.data;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.driverhelperlib.asynctask.HttpProxyTask;
import com.sohu.auto.driverhelperlib.entity.Car;
import com.sohu.auto.driverhelperlib.entity.LoginInfo;
import com.sohu.auto.driverhelperlib.entity.NetworkError;
import com.sohu.auto.driverhelperlib.listener.OnViolationQueryListener;
import com.sohu.auto.driverhelperlib.network.ViolationQueryNetwork;
import com.sohu.auto.driverhelperlib.utils.NetworkUtil;
import com.sohu.auto.driverhelperlib.utils.QuerySignature;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 核心类
 * 用户使用时需要使用withCar()传入需要查询的车辆，
 * 然后addQueryListener()添加查询监听，
 * 最后query()进行查询
 */
public class ViolationQueryManager {
    //车辆信息
    private Car mCar;
    //自定义的查询监听
    private OnViolationQueryListener mOnViolationQueryListener;
    //最近一次创建的对象
    private static ViolationQueryManager instance;

    /**
     * Numeric error codes that getErrorType sorts into categories; codes not named in one of its
     * cases, such as 4001 to 4005, 3001 and 1100, land in its default category.
     */
    private static final int ERROR_WRONG_CAR_INFO = 2000;
    private static final int ERROR_WRONG_LPN_FORMAT = 2001;
    private static final int ERROR_UNSUPPORTED_PREFIX = 2002;
    private static final int ERROR_UNSUPPORTED_INITIAL = 2003;
    private static final int ERROR_WRONG_LPN = 2004;
    private static final int ERROR_WRONG_ESN = 2005;
    private static final int ERROR_WRONG_VIN = 2006;
    private static final int ERROR_WRONG_VEHICLE_TYPE = 2007;
    private static final int ERROR_WRONG_EXTRA = 2008;
    private static final int ERROR_UNSUPPORTED_CITY = 2100;
    private static final int ERROR_WRONG_SIGN = 4001;
    private static final int ERROR_FREQUENT_REQUEST = 4002;
    private static final int ERROR_INCORRECT_GZIP = 4003;
    private static final int ERROR_NON_GZIP = 4004;
    private static final int ERROR_LARGE_GZIP = 4005;
    private static final int ERROR_REQUEST_OUT_OF_DATE = 3001;
    private static final int ERROR_MISSING_PARAMETERS = 1000;
    private static final int ERROR_MISSING_ILLEGAL_PARAMETERS = 1100;
    private static final int ERROR_MISSING_LPN = 1001;
    private static final int ERROR_MISSING_ESN = 1002;
    private static final int ERROR_MISSING_VIN = 1003;
    private static final int ERROR_MISSING_VEHICLE_TYPE = 1004;
    private static final int ERROR_MISSING_TMB_ACCOUNT = 1005;
    private static final int ERROR_MISSING_TMB_PASSWORD = 1006;
    private static final int ERROR_MISSING_OWNER_NAME = 1007;
    private static final int ERROR_MISSING_TMB_EXTRA = 1008;

    /**
     * The categories getErrorType returns, which callers compare against when an error code has to
     * be shown or handled.
     */
    public static final int ERROR_TYPE_MISSING_CAR_INFO = 100001;
    public static final int ERROR_TYPE_WRONG_CAR_INFO = 100002;
    public static final int ERROR_TYPE_UNSUPPORTED_CITY = 100003;
    public static final int ERROR_TYPE_TRAFFIC_ERROR = 100004;
    public static final int ERROR_TYPE_CAPTCHA_ERROR = 100005;
    public static final int ERROR_TYPE_SERVER_ERROR_TRY_AGAIN = 100006;

    /**
     * Of these, 9000 maps to ERROR_TYPE_SERVER_ERROR_TRY_AGAIN and 9002 to
     * ERROR_TYPE_CAPTCHA_ERROR, while 9001 and 9003 have no case and reach the default.
     */
    private static final int ERROR_WRONG_PROXY = 9003;
    private static final int ERROR_WRONG_CODE = 9002;
    private static final int ERROR_TRAFFIC_ERROR = 9001;
    private static final int ERROR_SERVER_ERROR = 9000;

    /**
     * Sent as app_id and also fed into the signature of every first query.
     */
    private final static Integer APP_ID = 1;

    //私有化的构造函数，禁止外部通过构造函数创建对象
    private ViolationQueryManager(Car car) {
        this.mCar = car;
    }

    /**
     * 根据车辆创建对象
     *
     * @return 当前ViolationQueryManager的对象
     */
    public static ViolationQueryManager withCar(Car car) {
        // Each call builds a fresh manager with no listener and stores it in the static field,
        // replacing the previous one, so addQueryListener must be called on the object returned
        // here.
        instance = new ViolationQueryManager(car);
        return instance;
    }

    //更改车辆
    public void setCar(Car car) {
        // Only requests built after this call see the new car, because mCar is read when
        // query(loginInfo, cityCode) builds the sign and the autoinfo object; callbacks already in
        // flight do not read it.
        this.mCar = car;
    }

    /**
     * 使用车辆进行查询
     *
     * @return ViolationQueryManager
     */
    public ViolationQueryManager query() {
        //如果存在用户登录的地方才用用户登录的地方
        if (mCar.loginInfos != null) {
            // One request per city. When the car has login data but none for this city,
            // getLoginInfoByCityCode returns null and that city is queried without account fields.
            for (Integer cityCode : mCar.queryCities) {
                LoginInfo loginInfo = getLoginInfoByCityCode(cityCode, mCar.loginInfos);
                query(loginInfo, cityCode);
            }
        } else {
            // Without any login data, every city is queried with car fields only.
            for (Integer cityCode : mCar.queryCities) {
                query(null, cityCode);
            }
        }

        // The requests are asynchronous, so this returns before any result; results arrive later
        // through the listener, one call per city.
        return this;
    }

    /**
     * 进行查询时必须添加查询是否成功的监听，否则传了拿不到结果
     */
    public ViolationQueryManager addQueryListener(OnViolationQueryListener lis) {
        // Only one listener is held, and a later call replaces it. The callbacks read this field
        // when each response arrives, so replacing it also redirects results for requests already
        // sent.
        mOnViolationQueryListener = lis;
        return this;

    }

    /**
     * Returns the first entry whose cityCode matches; with a null list, or when nothing matches,
     * it returns null.
     */
    public LoginInfo getLoginInfoByCityCode(Integer cityCode, List<LoginInfo> loginInfos) {
        if (loginInfos != null) {
            LoginInfo result = null;
            for (LoginInfo loginInfo : loginInfos
                    ) {
                if (loginInfo.cityCode == cityCode) {
                    return loginInfo;
                }
            }
            return result;
        }
        return null;
    }

    /**
     * 开始查询
     *
     * @param cityCode 城市代码，指定欲查询城市
     */
    public void query(LoginInfo loginInfo, final Integer cityCode) {
        // A null city sends nothing: the listener gets onFailure with a null error and city 0, and
        // the problem is logged.
        if(cityCode == null){
            if (mOnViolationQueryListener != null){
                mOnViolationQueryListener.onFailure(null,0);
            }
            Log.e(getClass().getSimpleName(),"cityCode is empty");
            return;
        }
        // The sign is computed per request from APP_ID, the city and the plate number, so every
        // city gets its own sign.
        String sign = QuerySignature.getSign(APP_ID, cityCode, mCar.lpn);
        final JSONObject basicParams = new JSONObject();
        basicParams.put("app_id", APP_ID);
        basicParams.put("sign", sign);
        // Only first queries carry app_id, sign and delegable; submitCaptchaImage sends none of
        // them.
        basicParams.put("delegable", true);

        // Car fields, plus account fields when loginInfo is present, go nested under the autoinfo
        // key.
        JSONObject AutoInfoParams = getAutoInfo(loginInfo);
        basicParams.put("autoinfo", AutoInfoParams);
        ViolationQueryNetwork.getInstance().query(cityCode, basicParams,
                new Callback<ViolationQueryNetwork.QueryResult>() {
                    @Override
                    public void success(ViolationQueryNetwork.QueryResult result, Response response) {
                        // A success with no body is reported as a failure with a null error, for
                        // this city.
                        if (result == null) {
                            if (mOnViolationQueryListener != null)
                                mOnViolationQueryListener.onFailure(null, cityCode);
                        } else {
                            ViolationQueryNetwork.Delegation delegation = result.delegation;
                            // When the response carries a delegation, HttpProxyTask takes over
                            // reporting for this city with the listener held at this moment, which
                            // may be null. Only responses without a delegation reach onSuccess
                            // here.
                            if (delegation != null) {
                                new HttpProxyTask(cityCode, mOnViolationQueryListener).execute(result);
                            } else {
                                if (mOnViolationQueryListener != null) {
                                    mOnViolationQueryListener.onSuccess(result.result, cityCode);
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Transport and HTTP errors are converted by NetworkUtil and reported with
                        // the city they belong to.
                        NetworkError e = NetworkUtil.parseToNetworkError(error);
                        if (mOnViolationQueryListener != null) {
                            mOnViolationQueryListener.onFailure(e, cityCode);
                        }
                    }
                });
    }

    @NonNull
    private JSONObject getAutoInfo(LoginInfo loginInfo) {
        // The five car fields are always put, whatever their values. The three account fields are
        // added only when login data exists for the city.
        JSONObject autoinfoParams = new JSONObject();
        autoinfoParams.put("lpn", mCar.lpn);
        autoinfoParams.put("esn", mCar.esn);
        autoinfoParams.put("vin", mCar.vin);
        autoinfoParams.put("vehicle_type", mCar.vehicleType);
        autoinfoParams.put("extra", mCar.extraInfo);
        if (loginInfo != null) {
            autoinfoParams.put("tmb_account", loginInfo.tmbAccount);
            autoinfoParams.put("tmb_password", loginInfo.tmbPassword);
            autoinfoParams.put("owner_name", loginInfo.ownerName);
        }
        return autoinfoParams;
    }


    /**
     * 提交验证码
     *
     * @param code 验证码
     */
    public void submitCaptchaImage(final int cityCode, String rid, String code) {
        // The body holds the request id plus a delegation object of type captcha carrying the
        // user's answer; it has no app_id, sign or autoinfo.
        JSONObject captchaParams = new JSONObject();
        JSONObject delegation = new JSONObject();
        delegation.put("type", "captcha");
        delegation.put("captcha", code);
        captchaParams.put("rid", rid);
        captchaParams.put("delegation", delegation);

        ViolationQueryNetwork.getInstance().query(cityCode, captchaParams, new Callback<ViolationQueryNetwork.QueryResult>() {
            @Override
            public void success(ViolationQueryNetwork.QueryResult result, Response response) {
                // Every successful response goes to HttpProxyTask without the delegation check
                // that query makes, so its outcome reaches the listener through that task.
                new HttpProxyTask(cityCode, mOnViolationQueryListener).execute(result);
            }

            @Override
            public void failure(RetrofitError error) {
                NetworkError e = NetworkUtil.parseToNetworkError(error);
                if (mOnViolationQueryListener != null) {
                    mOnViolationQueryListener.onFailure(e, cityCode);
                }
            }
        });
    }


    /**
     * Maps a code to one of the six ERROR_TYPE values. For example, 1003 returns
     * ERROR_TYPE_MISSING_CAR_INFO, 2100 returns ERROR_TYPE_UNSUPPORTED_CITY, and 4002 matches no
     * case and returns ERROR_TYPE_TRAFFIC_ERROR.
     */
    public static int getErrorType(int errorCode) {
        switch (errorCode) {
            case ERROR_SERVER_ERROR:
                return ERROR_TYPE_SERVER_ERROR_TRY_AGAIN;
            case ERROR_MISSING_PARAMETERS:
            case ERROR_MISSING_LPN:
            case ERROR_MISSING_ESN:
            case ERROR_MISSING_VIN:
            case ERROR_MISSING_VEHICLE_TYPE:
            case ERROR_MISSING_TMB_ACCOUNT:
            case ERROR_MISSING_TMB_PASSWORD:
            case ERROR_MISSING_OWNER_NAME:
            case ERROR_MISSING_TMB_EXTRA:
                return ViolationQueryManager.ERROR_TYPE_MISSING_CAR_INFO;
            case ERROR_WRONG_CAR_INFO:
            case ERROR_WRONG_LPN_FORMAT:
            case ERROR_WRONG_LPN:
            case ERROR_WRONG_ESN:
            case ERROR_WRONG_VIN:
            case ERROR_WRONG_VEHICLE_TYPE:
            case ERROR_WRONG_EXTRA:
                return ViolationQueryManager.ERROR_TYPE_WRONG_CAR_INFO;
            case ERROR_UNSUPPORTED_PREFIX:
            case ERROR_UNSUPPORTED_INITIAL:
            case ERROR_UNSUPPORTED_CITY:
                return ViolationQueryManager.ERROR_TYPE_UNSUPPORTED_CITY;
            case ERROR_WRONG_CODE:
                return ViolationQueryManager.ERROR_TYPE_CAPTCHA_ERROR;
            // Any code without its own case, including unknown ones, falls here.
            default:
                return ViolationQueryManager.ERROR_TYPE_TRAFFIC_ERROR;
        }
    }
}
