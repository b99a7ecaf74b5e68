/*
 * Entry point for pause ads. The constructor stores the context in AdSdkContext and replaces the
 * static AdsManager, so the manager of the latest loader is the one every caller uses.
 * requestPauseAd first tells the manager where the ad goes. It then builds the query from the
 * component and sends it through AdRequester with the pause type; the answer goes to an
 * OpenResultListener.
 */
package com.sohu.news.ads.sdk.core;

import android.content.Context;
import android.view.ViewGroup;

import com.sohu.adsdk.process.context.AdSdkContext;
import com.sohu.news.ads.sdk.exception.SdkException;
import com.sohu.news.ads.sdk.iterface.ILoader;
import com.sohu.news.ads.sdk.iterface.PopWindowCallback;
import com.sohu.news.ads.sdk.model.AdRequestComponent;
import com.sohu.news.ads.sdk.request.AdRequester;
import com.sohu.news.ads.sdk.util.AdUtils;

import java.util.HashMap;

/**
 * Requests pause ads. The one ads manager is shared (static), like the SDK's context.
 */
public class AdsLoader implements ILoader {
    /**
     * Passed to AdRequester.request as the type; since 2 is not TYPE_OPEN, AdRequester answers
     * with null.
     */
    private static final int TYPE_PAUSE = 2;

    static AdsManager manager;

    private final AdRequester requester = new AdRequester();

    public AdsLoader(Context context) throws SdkException {
        if (context == null) throw new SdkException("Context实例为空");
        AdSdkContext.context = context;
        manager = new AdsManager(context);
    }

    @Override
    public void requestPauseAd(AdRequestComponent component, ViewGroup container, int[] positions, PopWindowCallback callback) {
        // Registered before the request, because the answer arrives on a later main-loop turn and
        // the manager must already know the container.
        manager.await(this, container, positions, callback);
        HashMap<String, String> params = new HashMap<>();
        params.put("adp_type", "2");
        params.put("appchn", component.getAppchn());
        params.put("cid", component.getCid());
        params.put("gbcode", component.getGbcode());
        // The extra parameters go in last, so they may overwrite adp_type, appchn, cid or gbcode.
        if (component.getParams() != null) {
            params.putAll(component.getParams());
        }
        requester.request(component.getHost(), AdUtils.encodeParams(params), new OpenResultListener(this, callback), TYPE_PAUSE);
    }

    @Override
    public void removePauseAd() {
        if (manager != null) {
            manager.removePauseAd();
        }
    }
}
