/*
 * Supplies the flavor, debug flag and user agent that BaseApplication asks for, and starts modules
 * per process. The main process builds the location manager and starts the news, Rexxar and
 * developer modules. The web process starts only the developer module. locationManager exists only
 * after main-process init, so web-process code cannot rely on it.
 */
package com.sohu.auto.sohuauto;

import android.os.Build;

import com.meituan.android.walle.WalleChannelReader;
import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.utils.pinyin.Pinyin;
import com.sohu.auto.developer.DevApplication;
import com.sohu.auto.hybrid.utils.RexxarManager;
import com.sohu.auto.news.NewsApplication;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.entities.news.NewsDetailTemplate;
import com.sohu.auto.sohuauto.modules.location.LocationManager;

import java.util.List;

public class AutoApp extends BaseApplication {
    /** Old version's news detail template, read by the old news and video details */
    public static NewsDetailTemplate newsDetailTemplate;
    /** Old version's current user's car, written by CarRepository, read by the forum */
    public static List<Car> sUserCars;
    /** Location of the old version's car search page */
    public LocationManager locationManager;

    @Override
    protected String getFlavor() {
        return BuildConfig.FLAVOR;
    }

    @Override
    protected boolean debug() {
        return BuildConfig.DEBUG;
    }

    @Override
    public String getUserAgent() {
        // Joins product name, version name, platform, OS release, the Walle channel, the literal
        // token $DeviceID$ and the pinyin of the device brand, all separated by underscores.
        return DebugConfig.PRODUCT_NAME + "_" + BuildConfig.VERSION_NAME + "_" + DebugConfig.PLATFORM + "_" + android.os.Build.VERSION.RELEASE + "_"
                + WalleChannelReader.getChannel(this) + "_$DeviceID$_" + Pinyin.toPinyin(Build.BRAND);
    }

    @Override
    protected void initInMainProcess() {
        // Base initialization runs before these module inits.
        super.initInMainProcess();
        locationManager = new LocationManager.Builder(this).build();
        NewsApplication.getInstance(this).onCreate();
        RexxarManager.init(this);
        DevApplication.getInstance().onCreate();
    }

    @Override
    protected void initInWebProcess() {
        super.initInWebProcess();
        DevApplication.getInstance().onCreate();
    }
}
