package com.sohu.auto.sohuauto.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 进程内的 Cookie 存储: 记下服务端下发的 cookie (如登录 token), 之后发往同一主机的请求带上未过期的那些.
 */
public class TokenCookieJar implements CookieJar {

    private final Map<String, List<Cookie>> mCookies = new HashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> stored = mCookies.get(url.host());
        if (stored == null) {
            stored = new ArrayList<>();
            mCookies.put(url.host(), stored);
        }
        for (Cookie cookie : cookies) {
            // 同名同路径的 cookie 以新的为准
            for (Iterator<Cookie> it = stored.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            stored.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> stored = mCookies.get(url.host());
        if (stored == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = stored.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
