/*
 * Turns the four ITracking events into one tracking url each and hands it to the TrackingManager.
 * Every event goes through report(). It builds the query from the ad's parameters plus an event
 * name and appends an optional extra query. No-ad, load and show use the impression tag and
 * action; click uses the click ones. The one shared instance holds no state.
 */
package com.sohu.news.ads.display;

import android.text.TextUtils;

import com.sohu.adsdk.tracking.TrackingManager;
import com.sohu.adsdk.tracking.expose.Plugin_ExposeAction;
import com.sohu.adsdk.tracking.expose.Plugin_ExposeAdBoby;
import com.sohu.adsdk.tracking.expose.Plugin_VastTag;
import com.sohu.news.ads.display.iterface.ITracking;
import com.sohu.news.ads.sdk.res.Const;
import com.sohu.news.ads.sdk.util.AdUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports ad events to the news tracking url (Const) with the ad's parameters, through the
 * TrackingManager. With no tracking url set nothing is reported.
 */
public class AdDisplayManager implements ITracking {
    private static final AdDisplayManager INSTANCE = new AdDisplayManager();

    public static AdDisplayManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void exposeNoAd(Map params) {
        report("null", params, null, Plugin_VastTag.IMPRESSION, Plugin_ExposeAction.EXPOSE_SHOW);
    }

    @Override
    public void exposeLoad(Map params, String loadParam) {
        report("load", params, loadParam, Plugin_VastTag.IMPRESSION, Plugin_ExposeAction.EXPOSE_SHOW);
    }

    @Override
    public void exposeShow(Map params) {
        report("show", params, null, Plugin_VastTag.IMPRESSION, Plugin_ExposeAction.EXPOSE_SHOW);
    }

    @Override
    public void exposeClick(Map params, String clickParam) {
        report("click", params, clickParam, Plugin_VastTag.CLICK_TRACKING, Plugin_ExposeAction.EXPOSE_CLICK);
    }

    @SuppressWarnings("unchecked")
    private void report(String event, Map params, String extra, Plugin_VastTag tag, Plugin_ExposeAction action) {
        // Const sets this url to the empty string, so each event stops here unless the app assigns
        // a url first.
        if (TextUtils.isEmpty(Const.NEWS_TRACKING_URL)) {
            return;
        }
        HashMap<String, String> query = new HashMap<>();
        // The caller's map is copied, so adding the event name leaves it unchanged; null params
        // give a query holding only the event.
        if (params != null) {
            query.putAll(params);
        }
        // Put after the copy, so an "event" key in params is overwritten.
        query.put("event", event);
        String url = Const.NEWS_TRACKING_URL + "?" + AdUtils.encodeParams(query);
        // The extra string is appended as given, not encoded, e.g. url?a=1&event=click plus extra
        // x=2 gives url?a=1&event=click&x=2.
        if (!TextUtils.isEmpty(extra)) {
            url = url + "&" + extra;
        }
        TrackingManager.getInstance().report(Plugin_ExposeAdBoby.PAD, url, tag, action);
    }
}
