/*
 * Static URL helpers: parameter rewriting, a connectivity check, host-prefix tests, a
 * redirect-expiry check and an uppercase-hex MD5 that TrackingSender uses for signing. Each method
 * catches its own exceptions and falls back to a neutral result (the input URL, false or null)
 * instead of throwing.
 */
package com.sohu.adsdk.tracking.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {


	/**
	 * 在URL中增加或替换参数
	 */
	public static String addOrReplaceParam(String url, String key, String value){
		// Returns url unchanged if any argument is empty or anything throws. The key is only found
		// as "&key=". For example, "a?k=1" with key k gives "a?k=1&k=v", not a replacement.
		try{
			if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)
					&& !TextUtils.isEmpty(value)){
			
				if(!url.contains("&"+key+"=")){
					url += "&"+key+"="+value;
				}else{
					// The lazy group takes the old value up to the next '&', and matching against
					// url+"&" lets the last parameter match too. Example: "a?x=1&k=2" with key k
					// and value 9 captures "2" and becomes "a?x=1&k=9".
					Pattern p = Pattern.compile("&"+key+"\\=(.*?)&");
					Matcher matcher = p.matcher(url+"&");
					if(matcher.find()){
						// String.replace swaps every occurrence of the old "&key=value" text, not
						// just the first one.
						url = url.replace("&"+key+"="+matcher.group(1), "&"+key+"="+value);	
					}
				}
			}
		}catch (Exception e){
			Logger.exception(e);
		}
		return url;
	}

    /**
     * 网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        try{
            ConnectivityManager mgrConn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = mgrConn.getActiveNetworkInfo();
            // Gives false when there is no active network, and also on any exception, such as a
            // null context.
            return networkInfo != null && networkInfo.isConnected();
        }catch(Exception e){
        }
        return false;
    }

	public static boolean isSohuUrl(String cmd) {
        try{
            if(!TextUtils.isEmpty(cmd)){
                String pattern = "https://(.*?sohu.com)/";
                Pattern https = Pattern.compile(pattern);

                Pattern http = Pattern.compile("http://(.*?sohu.com)/");
                Matcher httpsMatcher = https.matcher(cmd);
                Matcher httpMatcher = http.matcher(cmd);
                // find searches anywhere in the string, so the scheme-and-host pattern can match
                // inside a longer URL. The two startsWith checks accept one more fixed prefix,
                // over either https or http.
                if(httpsMatcher.find() || cmd.startsWith("https://mmg.aty")||httpMatcher.find() || cmd.startsWith("http://mmg.aty")){
                    return true;
                }
            }
        }catch (Exception e){
			Logger.exception(e);
        }
    	return false;
    }
    public static boolean isMmgUrl(String cmd) {
        boolean isMmg = false;
        try {
            // Only the https form of the prefix counts. A null cmd throws inside the try and gives
            // false.
            if(cmd.startsWith("https://mmg.aty")){
                isMmg = true;
            }
        }catch (Exception e){
			Logger.exception(e);
        }
        return isMmg;
    }

    /**
     * 判断跳转链接是否已过期（status为0且timetag距今超过48小时）
     */

    public static boolean isExpiredRedirect(String strUrl){
        try {
            Uri uri = Uri.parse(strUrl);
            String host = uri.getHost();
            // Only one fixed host is checked. Every other host, and any parse failure, gives
            // false.
            if("i.go.sohu.com".equals(host)){
                String status = uri.getQueryParameter("status");
                if("0".equals(status)){
                    String timetag = uri.getQueryParameter("timetag");
                    // timetag is in epoch seconds, and 172800 s is 48 hours. Example: a clock of
                    // 1,000,000 s and a timetag of 827,200 differ by exactly 172,800, so the link
                    // counts as expired. A missing or non-numeric timetag throws in
                    // Integer.valueOf and ends in false.
                    if(System.currentTimeMillis()/1000L - Integer.valueOf(timetag) >= 172800L){
                        //过期处理
                        return true;
                    }else{
                        return false;
                    }
                }else{
                    return false;
                }
            }
        }catch (Exception e){
			Logger.exception(e);
        }
        return false;
    }


	/**
	 * 计算MD5摘要
	 * @param source 原文
	 * @return 大写十六进制摘要，失败时为null
	 */
	public static String md5(String source) {
		String encryptStr = null;
		char digestHexTable[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			// getBytes uses the platform default charset, so non-ASCII input is hashed as that
			// encoding's bytes.
			byte[] btInput = source.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得摘要
			byte[] md = mdInst.digest();
			// 把摘要转换成十六进制的字符串形式
			int j = md.length;
			// MD5 yields 16 bytes, so the result is 32 uppercase hex characters.
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte b = md[i];
				// The byte is sign-extended to int, so >>> 4 alone would keep extra high bits, and
				// & 0xf leaves only the top nibble. Example: byte -1 gives -1 >>> 4 = 0x0FFFFFFF,
				// which masks to 15.
				str[k++] = digestHexTable[b >>> 4 & 0xf];
				str[k++] = digestHexTable[b & 0xf];
			}
			encryptStr = new String(str);
		} catch (Exception e) {
			Logger.exception(e);
		}
		// Stays null when hashing fails, including when source is null.
		return encryptStr;
	}
}
