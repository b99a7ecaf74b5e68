/*
 * Carries an open-screen ad's identifiers, monitor urls, click and load parameters, media urls and
 * texts as read-only strings. The class has only getters and the default constructor, so a new
 * instance keeps every field empty; AdRequester answers open-screen requests with such an
 * instance.
 */
package com.sohu.news.ads.display.model;

/**
 * An open-screen ad as the ad service describes it. An empty model (no video, no image) is the
 * answer when there is no ad.
 */
public class AdExposeModel {
    /**
     * Every field starts as the empty string rather than null, and nothing reassigns it, so each
     * getter returns a non-null value that can go straight into TextUtils.isEmpty or string
     * concatenation.
     */
    private String mkey = "";
    private String impid = "";
    private String position = "";
    private String apid = "";
    private String viewMonitor = "";
    private String clickMonitor = "";
    private String prPath = "";
    private String clickParam = "";
    private String loadParam = "";
    private String videoUrl = "";
    private String imageUrl = "";
    private String shareText = "";
    private String adText = "";

    public String getMkey() {
        return mkey;
    }

    public String getImpid() {
        return impid;
    }

    public String getPosition() {
        return position;
    }

    public String getApid() {
        return apid;
    }

    public String getViewMonitor() {
        return viewMonitor;
    }

    public String getClickMonitor() {
        return clickMonitor;
    }

    public String getPrPath() {
        return prPath;
    }

    public String getClickParam() {
        return clickParam;
    }

    public String getLoadParam() {
        return loadParam;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public String getAdText() {
        return adText;
    }
}
