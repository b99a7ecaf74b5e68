package com.valsaro.rtmp.api;

/**
 * What a live player plays: the rtmp url of the stream.
 */
public class RtmpPlayItem {
    private String rtmpUrl;

    public RtmpPlayItem(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }
}
