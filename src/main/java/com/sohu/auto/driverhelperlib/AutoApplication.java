/*
 * Holds app-wide state as a process singleton. onCreate creates the Session, stores the instance,
 * starts an asynchronous fetch of the root brand groups, and sets up the city-location helper.
 * Other code reads the public fields through getInstance(), which returns null until onCreate has
 * run. Sharing, feedback and statistics go through listener interfaces that a host assigns to the
 * public fields. Nothing in this class assigns them.
 */
package com.sohu.auto.driverhelperlib;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.sohu.auto.driverhelperlib.authories.Session;
import com.sohu.auto.driverhelperlib.data.CityLocationHelper;
import com.sohu.auto.driverhelperlib.entity.Banner;
import com.sohu.auto.driverhelperlib.entity.BrandGroup;
import com.sohu.auto.driverhelperlib.entity.Car;
import com.sohu.auto.driverhelperlib.entity.CityInfo;
import com.sohu.auto.driverhelperlib.entity.NewShowTemplate;
import com.sohu.auto.driverhelperlib.entity.RestrictionResult;
import com.sohu.auto.driverhelperlib.network.DBNetwork;
import com.sohu.auto.driverhelperlib.utils.ResponseMsgUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AutoApplication extends MultiDexApplication {

	public static String[] HOT_CITY = {"北京", "上海", "广州", "深圳", "杭州", "厦门",
			"南京", "成都", "宁波", "重庆", "大连", "青岛"};

	public RestrictionResult mRestrictionResult = new RestrictionResult();
    private static AutoApplication sInstance;
	public static Session mSession;
	/**
	 * Wrapped by Collections.synchronizedList so single add and remove calls from different
	 * threads do not corrupt it. Iterating it still requires synchronizing on the list itself.
	 */
	public List<Car> sCarArrayList = Collections
			.synchronizedList(new ArrayList<Car>());
	public String sAdminName = "";
	public String sAdminCode = "";

	public AMapLocation aMapLocation;
	public ArrayList<CityInfo> mProvincesList;
	public ArrayList<ArrayList<CityInfo>> mCitiesList;
	public List<Banner> banners = new ArrayList<Banner>();
	public NewShowTemplate mNewShowTemplate = new NewShowTemplate();
	public int mProvincesCount = 0;
    public List<BrandGroup> mBrandGroups = new ArrayList<BrandGroup>();

    public interface IShare{
        public void Share(Context context, String cover, String link, String title, String shareContent);
    }

    public IShare shareListener;
    public IFeedBack feedBackListener;
    public IStatisticsEvent statisticsEvent;

    public interface IFeedBack {
        public void FeedBack(Context context);
    }

    public interface IStatisticsEvent{
        public void Statistics(String eventId, String eventLabel);
    }
	@Override
	public void onCreate() {
		super.onCreate();
		mSession = Session.getInstance(this);
        // Set before the brand fetch starts, so callbacks and any later caller of getInstance()
        // see this instance.
        sInstance = this;

        getBrandGroups();

		CityLocationHelper.getInstance(this);
		Log.d("test", "AutoApplication onCreate");
	}

	public static AutoApplication getInstance() {
		return sInstance;
	}


    public void getBrandGroups(){
        // On success the field is replaced by the list stored under the "brands" key, and becomes
        // null if the map has no such key. On failure the previous list, empty at start, stays in
        // place and the error is passed to ResponseMsgUtils.
        DBNetwork.getInstance().getRootBrands(new Callback<Map<String, List<BrandGroup>>>() {

            @Override
            public void success(
                    Map<String, List<BrandGroup>> brandGroupCallBack,
                    Response response) {
                mBrandGroups = brandGroupCallBack.get("brands");
                ResponseMsgUtils.d(
                        getApplicationContext(), response);
            }

            @Override
            public void failure(RetrofitError error) {
                ResponseMsgUtils.d(
                        getApplicationContext(), error);
            }
        });
    }
}
