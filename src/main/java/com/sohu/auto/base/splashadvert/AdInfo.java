/*
 * Entity for one splash ad, both as parsed from the server list and as stored locally. Its fields
 * are public, so other code reads them directly as well as through the getters.
 */
package com.sohu.auto.base.splashadvert;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Splash ad (table AD_INFO). start_at / end_at are millisecond timestamps, duration is the seconds shown,
 * localPath is the path of the picture downloaded to the device (empty when not downloaded).
 */
public class AdInfo extends BaseEntity {

    /**
     * The key that AdManager.onImageReady looks the stored row up by before updating it.
     */
    public long id;
    public String image;
    public String uri;
    public int type;
    public int app;
    public int platform;
    public long start_at;
    public long end_at;
    /**
     * A value of 0 or less makes the splash page count down its default of 3 seconds instead.
     */
    public int duration;
    /**
     * Set by AdManager.saveAds only when the expected file already exists, and by onImageReady
     * once a download finishes; the splash shows only ads whose path points at an existing file.
     */
    public String localPath;

    public AdInfo() {
    }

    public AdInfo(long id, String image, String uri, int type, int app, int platform, long start_at,
                  long end_at, int duration, String localPath) {
        this.id = id;
        this.image = image;
        this.uri = uri;
        this.type = type;
        this.app = app;
        this.platform = platform;
        this.start_at = start_at;
        this.end_at = end_at;
        this.duration = duration;
        this.localPath = localPath;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public String getUri() {
        return uri;
    }

    public int getType() {
        return type;
    }

    public int getApp() {
        return app;
    }

    public int getPlatform() {
        return platform;
    }

    public long getStart_at() {
        return start_at;
    }

    public long getEnd_at() {
        return end_at;
    }

    public int getDuration() {
        return duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
