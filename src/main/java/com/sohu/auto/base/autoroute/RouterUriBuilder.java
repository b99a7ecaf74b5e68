/*
 * Collects a path and query parameters, then builds a Postcard from the full uri together with the
 * extras bundle. Every navigation method, whatever its alias, ends in buildByUri or
 * buildByUriForResult, and each call builds a fresh Postcard.
 */
package com.sohu.auto.base.autoroute;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 拼路由 uri(RouterConstant.SCHEMA_HOSTS + 路径 + 参数)并按它打开界面。
 * 参数既写进 uri, 也作为 extra 交给目标界面。
 */
public class RouterUriBuilder {
    private String mPath;
    /**
     * Holds only the query part, so building it alone gives "?key=value..." or an empty string
     * when no parameter was added.
     */
    private final Uri.Builder mQuery = new Uri.Builder();
    private final Bundle mExtras = new Bundle();

    public RouterUriBuilder baseUri(String path) {
        mPath = path;
        return this;
    }

    public RouterUriBuilder addParams(String key, String value) {
        mQuery.appendQueryParameter(key, value);
        mExtras.putString(key, value);
        return this;
    }

    public RouterUriBuilder withString(String key, String value) {
        return addParams(key, value);
    }

    public RouterUriBuilder withInt(String key, int value) {
        // The uri carries the number as text, while the extra keeps it as an int.
        mQuery.appendQueryParameter(key, String.valueOf(value));
        mExtras.putInt(key, value);
        return this;
    }

    public Uri buildUri() {
        // For example, path "/news/detail" with addParams("id", "7") gives SCHEMA_HOSTS +
        // "/news/detail?id=7".
        return Uri.parse(RouterConstant.SCHEMA_HOSTS + mPath + mQuery.build().toString());
    }

    private Postcard postcard() {
        return ARouter.getInstance().build(buildUri()).with(mExtras);
    }

    public Object buildByUri() {
        return postcard().navigation();
    }

    public void buildByUriForResult(Activity activity, int requestCode) {
        postcard().navigation(activity, requestCode);
    }

    public void buildByUriWithFlag(int flag) {
        postcard().withFlags(flag).navigation();
    }

    public Object navigate() {
        return buildByUri();
    }

    public Object navigation() {
        return buildByUri();
    }

    public void navigateForResult(Activity activity, int requestCode) {
        buildByUriForResult(activity, requestCode);
    }

    public void navigation(Activity activity, int requestCode) {
        buildByUriForResult(activity, requestCode);
    }
}
