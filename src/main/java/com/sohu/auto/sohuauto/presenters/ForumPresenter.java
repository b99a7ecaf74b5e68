/*
 * Backs a forum web page through a JavaScript bridge. The view forwards bridge calls here and gets
 * JSON strings back, built from the Session singleton, the app-wide car list and the last location
 * fix. Events flow the other way through injectJsEvent, which turns back presses, login and
 * logout, and page visibility changes into DOM events dispatched in the page. start must run
 * before checkJSAPIAvailable, since it fills the list of supported bridge names, and register must
 * be called for the @Subscribe methods to receive events. Activity results for login, phone
 * binding and gallery picks are routed back to the view.
 */
package com.sohu.auto.sohuauto.presenters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.sohuauto.AutoApp;
import com.sohu.auto.sohuauto.contracts.ForumContract;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.entities.HelperToken;
import com.sohu.auto.sohuauto.entities.User;
import com.sohu.auto.sohuauto.events.ForumFragmentBackEvent;
import com.sohu.auto.sohuauto.events.LogoutEvent;
import com.sohu.auto.sohuauto.modules.location.LocateError;
import com.sohu.auto.sohuauto.modules.location.LocationManager;
import com.sohu.auto.location.UserLocation;
import com.sohu.auto.sohuauto.net.Session;
import com.sohu.auto.sohuauto.repository.AuthRepository;
import com.sohu.auto.sohuauto.repository.BaseRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class ForumPresenter implements ForumContract.IForumPresenter {

    /**
     * Request codes that come back into result; login and phone binding share one handler.
     */
    public static final int REQUEST_LOGIN = 328;
    public static final int REQUEST_BIND_PHONE = 329;
    public static final int REQUEST_CODE_SELECT_PIC_FROM_GALLERY = 403;
    ForumContract.IForumView mIForumView;
    AuthRepository mAuthRepository;
    LocationManager mLocationManager;
    /**
     * Holds every supported bridge name concatenated, each with a leading slash, starting with
     * /accessToken/refreshToken, and is checked by substring search.
     */
    StringBuilder mAvailableAPI = new StringBuilder();
    /**
     * Holds the last location fix; it stays null until onLocateSuccess runs.
     */
    UserLocation mLocation;
    public ForumPresenter(ForumContract.IForumView iForumView, List<BaseRepository> repositories, LocationManager locationManager) {
        this.mIForumView = iForumView;
        mIForumView.setPresenter(this);
        this.mLocationManager = locationManager;
        // Only an AuthRepository is taken from the list. If there are several, the last one wins;
        // if there are none, mAuthRepository stays null.
        for (BaseRepository repository : repositories) {
            if (repository instanceof AuthRepository) {
                mAuthRepository = (AuthRepository) repository;
            }
        }
    }

    @Override
    public void start() {
        initAvailableAPI();
        // Location starts at once so that getLocation can report coordinates after the first fix.
        mLocationManager.startLocation(true);
    }

    private void initAvailableAPI() {
        mAvailableAPI.append("/accessToken");
        mAvailableAPI.append("/refreshToken");
        mAvailableAPI.append("/currentUser");
        mAvailableAPI.append("/currentCars");
        mAvailableAPI.append("/currentUser");
        mAvailableAPI.append("/currentCity");
        mAvailableAPI.append("/getLocation");
        mAvailableAPI.append("/login");
        mAvailableAPI.append("/bindPhone");
        mAvailableAPI.append("/share");
        mAvailableAPI.append("/checkJSAPI");
        mAvailableAPI.append("/onPageStatusChange");
        mAvailableAPI.append("/showTabBar");
        mAvailableAPI.append("/hideTabBar");
        mAvailableAPI.append("/onBackPressed");
        mAvailableAPI.append("/chooseImageFromGallery");
        mAvailableAPI.append("/noticeCoinChanged");
        mAvailableAPI.append("/likeButtonClick");
        mAvailableAPI.append("/sendButtonClick");
        mAvailableAPI.append("/backButtonClick");
        mAvailableAPI.append("/userLoginStatusChanged");
        mAvailableAPI.append("/onPageStatusChange");
        mAvailableAPI.append("/pageLoadingComplete");
    }

    @Override
    public String checkJSAPIAvailable(String json) {
        // The argument must be a JSON object with an api field.
        JSONObject dataJson = JSON.parseObject(json);
        String api = dataJson.getString("api");
        JSONObject jsonObject = new JSONObject();

        // Looks for "/" + api inside the concatenated names; for example, api login finds /login
        // and gives {"available":true}. Before start has run, the builder is empty and every check
        // returns false.
        jsonObject.put("available", mAvailableAPI.toString().contains("/" + api));
        return jsonObject.toJSONString();
    }

    @Override
    public String getLocation() {
        JSONObject jsonObject = new JSONObject();
        // Without a fix, the reply is the empty object {}.
        if(mLocation != null) {
            jsonObject.put("latitude", mLocation.getLatitude());
            jsonObject.put("longitude", mLocation.getLongitude());
        }
        return jsonObject.toJSONString();
    }

    @Override
    public String getAccessToken() {
        JSONObject jsonObject = new JSONObject();
        // Reads the switch token from the session at call time, so the reply reflects the latest
        // token held there.
        jsonObject.put("access_token", Session.getInstance().getSwitchToken());
        return jsonObject.toJSONString();
    }

    @Override
    public String getUser() {
        User user = Session.getInstance().getUser();
        JSONObject jsonObject = new JSONObject();
        // The id comes from parsing the session's said as an integer. The user-derived fields are
        // null when the session holds no User.
        jsonObject.put("id", Integer.valueOf(Session.getInstance().getSaid()));
        jsonObject.put("access_token", Session.getInstance().getSwitchToken());
        jsonObject.put("nickname", user == null ? null : user.nickName);
        jsonObject.put("uname", user == null ? null : user.realName);
        jsonObject.put("mobile", user == null ? null : user.mobile);
        return jsonObject.toJSONString();
    }

    @Override
    public void refreshToken() {
        HelperToken helperToken = Session.getInstance().getHelperToken();
        String refreshToken = null;
        if (helperToken != null) {
            refreshToken = helperToken.getRefreshToken();
        }
        // A token refresh is requested only when a non-empty refresh token exists; otherwise this
        // method does nothing.
        if (refreshToken != null && !refreshToken.isEmpty()) {
            Map<String,Object> body = new HashMap<>();
            body.put("said",Session.getInstance().getSaid());
            body.put("refresh_token",refreshToken);
            // Its outcome is not returned here. onHelperTokenEvent reacts when a HelperToken is
            // posted on the bus.
            mAuthRepository.refreshToken(body);
        }
    }

    @Override
    public String getCars(String json) {
        // -1 means no limit. A json string that is not an integer leaves it at -1.
        int size = -1;
        try {
            size = Integer.parseInt(json);
        }catch (Exception e){

        }
        List<Car> carsList = AutoApp.sUserCars;
        JSONArray jsonArray = new JSONArray();
        // With no car list, the reply is the empty array [].
        if(carsList == null) return jsonArray.toString();
        for (int i = 0; i < carsList.size(); i++) {
            Car car = carsList.get(i);
            org.json.JSONObject jsonObject = getCarJson(car);
            // Keeps index i while i <= size, so size 2 returns up to three cars (indices 0, 1 and
            // 2). Cars whose JSON could not be built are skipped.
            if ((size == -1 || i <= size) && jsonObject != null) {
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray.toString();
    }

    @Override
    public void result(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN:
                case REQUEST_BIND_PHONE:
                    mIForumView.onLoginResult();
                    break;
                case REQUEST_CODE_SELECT_PIC_FROM_GALLERY:
                    // The picked image comes back as the intent's data URI.
                    Uri uri = data.getData();
                    mIForumView.onImageChoosingResult(uri);
                    break;
            }
        }
    }

    @Override
    public void onPageStateChange(boolean isShow) {
        // The flag is spliced in as the literal text true or false, so the page sees a boolean in
        // event.data.
        injectJsEvent("PageStatusChangeEvent",
                "onPageStatusChange",
                isShow + "");
    }

    @Override
    public void register() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    private org.json.JSONObject getCarJson(Car car) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("licence_no", car.lpn);
            jsonObject.put("engine_no", car.esn);
            jsonObject.put("evin", car.vin);
            jsonObject.put("brand_id", car.rootBrandId);
            jsonObject.put("model_id", car.modelId);
            jsonObject.put("brand_name", car.rootBrandName);
            jsonObject.put("model_name", car.modelName);
            // trim_id is always sent as an empty string.
            jsonObject.put("trim_id", "");

        } catch (JSONException e) {
            e.printStackTrace();
            // A car whose fields cannot be written yields null, which getCars then skips.
            jsonObject = null;
        }
        return jsonObject;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackPressed(ForumFragmentBackEvent event) {
        // Tells the page about a back press, with event.data set to null.
        injectJsEvent("backButtonClickEvent",
                "backButtonClick",
                null);
    }

    // Builds a JS function that dispatches a DOM event to the page, then a call that runs it
    private void injectJsEvent(String jsMethodName, String eventType, String data) {
        // data is spliced in as a raw JavaScript expression, so callers pass JSON text or
        // literals, and a Java null becomes the literal null. The event object also carries the
        // page's SOHUWZBridge object as its bridge field.
        String jsEventCreateJsString = "function " + jsMethodName + "() {\n" +
                "var doc = document;\n" +
                "var " + jsMethodName + " = doc.createEvent('Events');\n" +
                jsMethodName + ".initEvent('" + eventType + "');\n" +
                jsMethodName + ".bridge = SOHUWZBridge;\n" +
                jsMethodName + ".data=" + data + ";" +
                "doc.dispatchEvent(" + jsMethodName + ");\n" +
                "}";
        String jsEventInjectString = "javascript:" + jsEventCreateJsString;
        // The first URL only defines the function in the page, and this second one calls it. The
        // call's argument is not used, because the function takes no parameters and its data is
        // already embedded in the body.
        String jsMethodCallString = "javascript:" + jsMethodName + "(" + data + ")";
        mIForumView.injectJsEvent(jsEventInjectString, jsMethodCallString);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelperTokenEvent(HelperToken token) {
        JSONObject jsonObject1 = new JSONObject();
        // Status 1 tells the page the user is logged in; onLogoutEvent sends status 2 on the same
        // event type.
        jsonObject1.put("status", 1);
        injectJsEvent("userLoginStatusChangedEvent",
                "userLoginStatusChanged",
                jsonObject1.toJSONString());
        // The view receives the current switch token twice: once as {"access_token": ...} JSON and
        // once as the bare string.
        String switchToken = Session.getInstance().getSwitchToken();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("access_token", switchToken);
        mIForumView.onTokenRefreshed(jsonObject.toJSONString());
        mIForumView.onSwitchedTokenCallback(switchToken);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", 2);
        injectJsEvent("userLoginStatusChangedEvent",
                "userLoginStatusChanged",
                jsonObject.toJSONString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateSuccess(UserLocation userLocation){
        // The first fix or error destroys the location manager, so after that mLocation keeps the
        // value it was given here.
        mLocationManager.destroy();
        this.mLocation = userLocation;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateError(LocateError error){
        mLocationManager.destroy();
    }
}
