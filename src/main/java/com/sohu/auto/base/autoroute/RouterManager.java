/*
 * Wraps ARouter for opening screens and getting fragments. init must run once before any
 * navigation: it registers the compiled route tables through LogisticsCenter's private register
 * method, then calls ARouter.init. The path calls open, navigate(String) and startActivity(String)
 * each build a RouterUriBuilder and navigate by the uri it produces. The Uri calls openUri and
 * startActivity(Uri) each end in navigate(Uri). getInstance creates one shared instance on first
 * use.
 */
package com.sohu.auto.base.autoroute;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

/**
 * 路由管理: 按路径或 uri(RouterConstant.SCHEMA_HOSTS + 路径)打开界面, 基于 ARouter。
 */
public class RouterManager {
    /**
     * 编译时生成的路由表: ARouter 自带的服务和本应用的 @Route(ARouter 的 route processor, 模块名 app)。
     * ARouter 本身靠扫描 dex 找它们, 这里没有 dex, 所以启动时直接登记。
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app"
    };

    private static RouterManager sInstance;

    protected RouterManager() {
    }

    public static RouterManager getInstance() {
        if (sInstance == null) {
            sInstance = new RouterManager();
        }
        return sInstance;
    }

    public static void init(boolean debug, Application application) {
        if (debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // 先登记路由表, ARouter.init 结束时要从中取拦截器服务
        try {
            // register is private in LogisticsCenter, so it is looked up and opened by reflection.
            // If the lookup fails or the invoked method throws, startup stops with an
            // IllegalStateException.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("route tables", e);
        }
        ARouter.init(application);
    }

    public RouterUriBuilder createUri(String path) {
        return new RouterUriBuilder().baseUri(path);
    }

    public RouterUriBuilder build(String path) {
        return createUri(path);
    }

    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }

    public Fragment getFragment(String path) {
        // The navigation result is cast directly, so the path must name a route whose target is a
        // support Fragment.
        return (Fragment) ARouter.getInstance().build(path).navigation();
    }

    public void startActivity(String path) {
        createUri(path).buildByUri();
    }

    public void startActivity(Uri uri) {
        navigate(uri);
    }

    public void navigate(String path) {
        startActivity(path);
    }

    public void navigate(String path, Activity activity, int requestCode) {
        // Opens the screen for a result; the result comes back to the activity with requestCode.
        createUri(path).buildByUriForResult(activity, requestCode);
    }

    public void navigate(Uri uri) {
        // ARouter 只把 uri 参数按类型交给 @Autowired 字段; 其余界面按文本读 extra, 所以每个参数先以文本放进 extra
        Bundle extras = new Bundle();
        for (String key : uri.getQueryParameterNames()) {
            // getQueryParameter returns only the first value of a repeated key. For ?a=1&a=2, the
            // extra a is "1".
            extras.putString(key, uri.getQueryParameter(key));
        }
        ARouter.getInstance().build(uri).with(extras).navigation();
    }

    public void open(String path) {
        startActivity(path);
    }

    public void openUri(Uri uri) {
        navigate(uri);
    }
}
