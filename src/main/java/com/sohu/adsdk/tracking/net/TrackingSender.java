/*
 * Sends one tracking ping as an HTTP GET and follows redirects by hand. sendTracking first adds
 * the entity's session query to the URL and strips all whitespace from it. It then percent-encodes
 * square brackets and signs URLs that UrlUtils.isMmgUrl accepts. Any 2xx response counts as
 * success. A 3xx with a usable Location header rewrites the entity's URL, clears its session and
 * recurses, all under the lock on the shared instance, while the static redirectCount caps the
 * chain. Only getInstance resets that counter, so call it before each send.
 */
package com.sohu.adsdk.tracking.net;

import android.os.Build;
import android.text.TextUtils;

import com.sohu.ad.encrypt.JniUtils;
import com.sohu.adsdk.model.AppInfo;
import com.sohu.adsdk.tracking.model.TrackingEntity;
import com.sohu.adsdk.tracking.util.Constants2;
import com.sohu.adsdk.tracking.util.Logger;
import com.sohu.adsdk.tracking.util.UrlUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class TrackingSender {
    private TrackingSender(){}
    private static TrackingSender INSTANCE = new TrackingSender();
    /**
     * Counts the redirects followed in the current chain. All callers share it, and it is set back
     * to 0 only in getInstance.
     */
    private static int redirectCount = 0;

    public static TrackingSender getInstance() {
        // The reset takes the same lock as sendTracking, so it cannot land in the middle of
        // another thread's redirect chain.
        synchronized (INSTANCE) {
            redirectCount = 0;
            return INSTANCE;
        }
    }

    /**
     * 发送统计消息
     *
     * @param tracking 上报实体
     *
     * @return true上报成功，false上报失败
     */
    public boolean sendTracking(TrackingEntity tracking) {
        synchronized (INSTANCE) {
            // This check caps the chain. After getInstance the first call sees 0, and each
            // redirect adds 1 before recursing. So the original request plus ten redirect targets
            // are sent, and an eleventh redirect makes the next call return false without a
            // request.
            if (redirectCount > 10){
                return false;
            }
            HttpURLConnection  connection = null;
            try {
                if(tracking== null || TextUtils.isEmpty(tracking.getUrl())){
                    return false;
                }

                String netUrl = tracking.getUrl();
                if(!TextUtils.isEmpty(netUrl)){
                    //追加会话查询参数
                    AppInfo session = tracking.getSession();
                    if(session!= null){
                        String query = session.getQuery();
                        if(!TextUtils.isEmpty(query)){
                            // The session query is joined with no separator added. Redirect
                            // targets skip this step because their session is cleared below.
                            netUrl = netUrl + query;
                        }
                    }
                    //URL空格,单独处理
                    //去除空格、换行符、回车符、制表符
                    netUrl = netUrl.replaceAll(" ", "").replaceAll("\\r|\\n|\\s", "");
                    // Brackets become their percent-encoded forms, %5B and %5D.
                    netUrl  = netUrl.replaceAll("\\[", URLEncoder.encode("[","utf-8")).replaceAll("\\]",URLEncoder.encode("]","utf-8"));
                    try {
                        if (UrlUtils.isMmgUrl(netUrl)) {//追加加密参数
                            // Only the text after the first '?' is hashed, or the whole URL when
                            // there is no '?', because indexOf gives -1 and substring then starts
                            // at 0. Its MD5 goes through JniUtils.e1 and is appended as the
                            // encrypt parameter.
                            String str = netUrl.substring(netUrl.indexOf("?")+1);
                            String sign = UrlUtils.md5(str);
                            netUrl = netUrl + "&encrypt=" + JniUtils.e1(sign);
                        }
                    }catch (Error error){
                        Logger.exception(error);
                    }
                    Logger.info("netUrl="+netUrl);
                }
                URL formatURL = new URL(netUrl);
                connection = (HttpURLConnection) formatURL.openConnection();
                if(Build.VERSION.SDK_INT > 23){
                    //添加USER_AGENT header
                    connection.setRequestProperty("User-Agent", URLEncoder.encode(Constants2.USER_AGENT,"UTF-8"));
                }else {
                    connection.setRequestProperty("User-Agent", Constants2.USER_AGENT);
                }

                //添加请求头
                connection.setRequestProperty("Charset", "UTF-8");
                //不自动跟随重定向
                connection.setInstanceFollowRedirects(false);
                // Connect and read are each capped at 4 s, so one hop can take about 8 s. Other
                // senders wait on the lock for the whole chain.
                connection.setConnectTimeout(4000);//连接超时 4秒
                connection.setReadTimeout(4000);//读取超时 4秒
                connection.setRequestMethod("GET");
                // 不使用缓存
                connection.setUseCaches(false);
                connection.connect();

                int resultCode = connection.getResponseCode();
                if(resultCode < 300 && resultCode >= 200){
                    return true;
                }else if(resultCode < 400 && resultCode >= 300){
                    String redirectUrl = connection.getHeaderField("Location");
                    if(!TextUtils.isEmpty(redirectUrl)){
                        if(!TextUtils.isEmpty(redirectUrl.trim())){
                            redirectCount ++;
                            // This changes the caller's entity: after a redirect its URL is the
                            // last Location and its session is null.
                            tracking.setUrl(redirectUrl);
                            //跳转后不再追加会话参数
                            tracking.setSession(null);
                            Logger.info("redirect_time===="+redirectCount+"====redirectUrl="+redirectUrl);
                            // The recursive call re-enters the same monitor, which Java allows.
                            // This hop's connection stays open until the call returns and is then
                            // closed in finally.
                            return sendTracking(tracking);
                        }else{
                            return true;
                        }
                    }
                }
                // Reached for 1xx, 4xx and 5xx codes, and for a 3xx without a Location.
                return false;
            } catch (Exception e) {
                // A malformed URL, a timeout or any other I/O exception is logged and reported as
                // a failed send.
                Logger.exception(e);
                return false;
            } finally {
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception e) {
                        Logger.exception(e);
                    }
                }
            }
        }
    }
}
