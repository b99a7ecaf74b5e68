/*
 * Holds the values of one ad request, fixed at construction. AdsLoader puts host, appchn, cid and
 * gbcode into the pause-ad query and then adds params on top; adapterId and adps are not part of
 * that query.
 */
package com.sohu.news.ads.sdk.model;

import java.util.HashMap;

/**
 * What the app tells the ad request: the ad host and its channel, city and slot parameters.
 */
public class AdRequestComponent {
    private String host;
    private String appchn;
    private String cid;
    private String gbcode;
    private String adapterId;
    private String adps;
    /**
     * The caller's map is stored as passed, not copied, so the caller's later changes reach the
     * next request; null means no extra parameters.
     */
    private HashMap<String, String> params;

    public AdRequestComponent(String host, String appchn, String cid, String gbcode, String adapterId, String adps,
                              HashMap<String, String> params) {
        this.host = host;
        this.appchn = appchn;
        this.cid = cid;
        this.gbcode = gbcode;
        this.adapterId = adapterId;
        this.adps = adps;
        this.params = params;
    }

    public String getHost() {
        return host;
    }

    public String getAppchn() {
        return appchn;
    }

    public String getCid() {
        return cid;
    }

    public String getGbcode() {
        return gbcode;
    }

    public String getAdapterId() {
        return adapterId;
    }

    public String getAdps() {
        return adps;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
