package com.sohu.auto.sohuauto;

import android.os.Build;

import com.meituan.android.walle.WalleChannelReader;
import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.utils.pinyin.Pinyin;
import com.sohu.auto.developer.DevApplication;
import com.sohu.auto.hybrid.utils.RexxarManager;
import com.sohu.auto.news.NewsApplication;

public class AutoApp extends BaseApplication {
    /** 旧版资讯详情模板, 旧版资讯和视频详情读它 */
    public static com.sohu.auto.sohuauto.entities.news.NewsDetailTemplate newsDetailTemplate;
    /** 旧版当前用户的车, CarRepository 写, 论坛读 */
    public static java.util.List<com.sohu.auto.sohuauto.entities.Car> sUserCars;
    /** 旧版找车页面的定位 */
    public com.sohu.auto.sohuauto.modules.location.LocationManager locationManager;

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
        // Seven fields joined by "_". $DeviceID$ stays literal text, and the device brand is
        // converted to pinyin.
        return DebugConfig.PRODUCT_NAME + "_" + BuildConfig.VERSION_NAME + "_" + DebugConfig.PLATFORM + "_" + android.os.Build.VERSION.RELEASE + "_"
                + WalleChannelReader.getChannel(this) + "_$DeviceID$_" + Pinyin.toPinyin(Build.BRAND);
    }

    @Override
    protected void initInMainProcess() {
        // Base setup runs first. The main process then starts the news module, RexxarManager and
        // the developer module.
        super.initInMainProcess();
        locationManager = new com.sohu.auto.sohuauto.modules.location.LocationManager.Builder(this).build();
        NewsApplication.getInstance(this).onCreate();
        RexxarManager.init(this);
        DevApplication.getInstance().onCreate();
    }

    @Override
    protected void initInWebProcess() {
        // Beyond base setup, the web process starts only the developer module.
        super.initInWebProcess();
        DevApplication.getInstance().onCreate();
    }
}
