/*
 * Decides whether a URL clicked in a web view is handled by the app instead of being loaded. tel
 * and mqqapi URLs open an external VIEW activity, inquiry URLs open the in-app inquiry page
 * through RouterManager, and sohuauto URLs are routed directly. Only http and https URLs outside
 * the inquiry prefix return false and are left to the web view; any other scheme returns true
 * without starting anything.
 */
package com.sohu.auto.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sohu.auto.base.R;
import com.sohu.auto.base.autoroute.RouterManager;

/**
 * <p>Description : URL拦截用工具类
 */

public class WebViewJumpUtils {
    public static final String URL_TEL = "tel";
    public static final String URL_SOHU_AUTO = "sohuauto";
    public static final String URL_QQ_SHARE = "mqqapi";
    public static final String URL_INQUIRY = "http://inquiry.example/xunjia.html?";

    /**
     * url 拦截判断
     *
     * @param context Activity、Fragment、Application不限
     * @param uri     跳转的URl
     * @return 是否进行了拦截
     */
    public static boolean jumpByUrl(Context context, Uri uri) {
        boolean isIntercept = true;
        // A URI without a scheme throws NullPointerException at this first check.
        if (uri.getScheme().equalsIgnoreCase(URL_TEL)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            context.startActivity(intent);
        } else if (uri.getScheme().equalsIgnoreCase(URL_QQ_SHARE)) {
            Intent shareQQIntent = new Intent();
            shareQQIntent.setAction(Intent.ACTION_VIEW);
            shareQQIntent.setData(uri);
            // resolveActivity checks that some app can handle the URI before it is started;
            // otherwise the not_install_qq toast is shown.
            if (shareQQIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(shareQQIntent);
            } else {
                Toast.makeText(context, R.string.not_install_qq, Toast.LENGTH_SHORT).show();
            }
        } else if (uri.toString().startsWith(URL_INQUIRY)) {
            String modelId = uri.getQueryParameter("modelId");
            String trimId = uri.getQueryParameter("trimId");
            String dealerId = uri.getQueryParameter("dealerId");
            // Missing query parameters are passed on as null values.
            RouterManager.getInstance().createUri("/searchCar/inquiryPrice").addParams("trim_id", trimId)
                    .addParams("model_id", modelId).addParams("dealer_id", dealerId)
                    .addParams("is_from_Wap", "true").buildByUriWithFlag(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https")) {
            // 不可以拦截
            isIntercept = false;
        } else if (uri.getScheme().equalsIgnoreCase(URL_SOHU_AUTO)) {
            try {
                RouterManager.getInstance().startActivity(uri);
            } catch (Exception e) {
                // Routing failures are caught and logged, and the URL still counts as intercepted.
                LogUtils.e(WebViewJumpUtils.class.getSimpleName(), "url 与现有路由协议不匹配");
            }
        }
        return isIntercept;
    }
}
