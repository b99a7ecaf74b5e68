/*
 * Keeps the running application in a static field and, in onCreate, sets the debug flags and then
 * runs the setup that matches the current process. Subclasses supply the user agent, the debug
 * flag and the flavor, and all three are called from onCreate or the setup it starts. The main,
 * web and crash processes each set the session user agent and logging, and the main process does
 * the most. The push process only sets up analytics and push.
 */
package com.sohu.auto.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.mob.MobSDK;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.manager.UMengManager;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.push.PushManager;
import com.sohu.auto.base.selectcity.CityHelper;
import com.sohu.auto.base.utils.CommonUtils;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.social.SocialApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

import timber.log.Timber;

public abstract class BaseApplication extends Application implements Serializable{
    /**
     * Set in onCreate, so the three getters below return null before then, including in code that
     * runs from attachBaseContext.
     */
    private static Application mApplication;
    public static Application getBaseApplication(){
        return mApplication;
    }

    /**
     * Other names of getBaseApplication, used by some callers.
     */
    public static Application getInstance(){
        return mApplication;
    }

    public static Application getContext(){
        return mApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can load during the setup below.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        // DEBUG and FLAVOR are assigned before reset() and before any process setup reads them.
        DebugConfig.DEBUG = debug();
        DebugConfig.FLAVOR = getFlavor();
        DebugConfig.reset();
        // The package name is stripped from the process name, so '<package>:web' becomes ':web'.
        // The main process, named just the package, becomes the empty string that matches
        // PROCESS_MAIN. A name that matches none of the four constants gets no setup beyond the
        // flags above.
        String processName = CommonUtils.getProcessName(this, android.os.Process.myPid()).replace(getPackageName(), "");
        if(PROCESS_CHANNEL.equals(processName)) {  //推送守护进程
            initUMeng();
        } else if(PROCESS_MAIN.equals(processName)) {
            initInMainProcess();
        }  else if(PROCESS_WEB.equals(processName)) {  //Web 进程
            initInWebProcess();
        } else if (PROCESS_CRASH.equals(processName)) {  //Crash 进程
            initInCrashProcess();
        }
    }

    protected void initInMainProcess() {

        //set user agent
        Session.getInstance(); //init
        // The order is kept as getInstance(), then init with the subclass user agent, then adding
        // the device id to that agent.
        Session.init(getUserAgent());
        Session.getInstance().addDeviceIdToUA(DeviceInfo.getDeviceId( this));

        //设置Bugly
        CrashReport.initCrashReport(getApplicationContext(), DebugConfig.BUGLY_APP_ID, false);
        if(DebugConfig.DEBUG) {
            Timber.plant(new Timber.DebugTree());
        }
        initUMeng();
        CityHelper.getInstance().init(this);
        MobSDK.init(this, DebugConfig.SHARE_SDK_APP_KEY, DebugConfig.SHARE_SDK_APP_SECRET);

        // Share setup for the driveHelper flavor runs after MobSDK.init. getFlavor must not return
        // null, because equals is called on its result.
        if(DebugConfig.FLAVOR.equals("driveHelper"))  //驾驶助手渠道单独初始化分享
            SocialApplication.initByDriveHelper();

        //初始化路由框架
        RouterManager.init(DebugConfig.DEBUG, this);
    }

    /**
     * Crash 进程的初始化
     */
    protected void initInCrashProcess() {
        //set user agent
        Session.getInstance(); //init
        // Sets the same user agent and logging as the main process, but does no Bugly, city, share
        // or router setup.
        Session.init(getUserAgent());
        Session.getInstance().addDeviceIdToUA(DeviceInfo.getDeviceId( this));
        //初始化打印
        if(DebugConfig.DEBUG) {
            Timber.plant(new Timber.DebugTree());
        }
        //设置Umeng信息
        initUMeng();
    }


    /**
     * 初始化Web进程需要初始化的内容
     */
    protected void initInWebProcess() {
        //set user agent
        Session.getInstance(); //init
        Session.init(getUserAgent());
        Session.getInstance().addDeviceIdToUA(DeviceInfo.getDeviceId( this));
        //设置Bugly
        CrashReport.initCrashReport(getApplicationContext(), DebugConfig.BUGLY_APP_ID, false);
        if(DebugConfig.DEBUG) {
            Timber.plant(new Timber.DebugTree());
        }
        //初始化路由框架
        RouterManager.init(DebugConfig.DEBUG, this);
        initUMeng();
    }

    /**
     * Sets up analytics and push; every process branch calls it, and it is the only setup in the
     * push process.
     */
    private void initUMeng() {
        MobclickAgent.setDebugMode(DebugConfig.DEBUG);
        UMengManager.init(this,DebugConfig.DEBUG);
        PushManager.init(this);
    }


    public abstract String getUserAgent();

    /**
     * Should the app be debugging right now, used for setting DebugConfig.DEBUG
     */
    protected abstract boolean debug();

    protected abstract String getFlavor();

    //进程约定
    protected static final String PROCESS_MAIN = "";  //主进程
    /**
     * Suffixes matched in onCreate against the process name after the package name is stripped.
     */
    protected static final String PROCESS_WEB = ":web";  //Web 进程
    protected static final String PROCESS_CHANNEL = ":channel";  //推送守护进程
    protected static final String PROCESS_CRASH = ":crash";  //Crash 进程



}
