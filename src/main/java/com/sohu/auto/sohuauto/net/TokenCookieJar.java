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
 * In-process cookie store: keeps the cookies the server sends (e.g. the login token) and adds the unexpired ones to later requests to the same host.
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
            // A cookie with the same name and path: the new one wins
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
