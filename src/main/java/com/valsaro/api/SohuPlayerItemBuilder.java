package com.valsaro.api;

/**
 * What a ValsaRoPlayer plays: a video of the Sohu video library by its id and site (aid, vid,
 * site), or a direct url given as key.
 */
public class SohuPlayerItemBuilder {
    private final String key;
    private final long aid;
    private final long vid;
    private final int site;

    public SohuPlayerItemBuilder(String key, long aid, long vid, int site) {
        this.key = key;
        this.aid = aid;
        this.vid = vid;
        this.site = site;
    }

    String getKey() {
        return key;
    }

    long getAid() {
        return aid;
    }

    long getVid() {
        return vid;
    }

    int getSite() {
        return site;
    }

    @Override
    public String toString() {
        return "SohuPlayerItemBuilder{key=" + key + ", aid=" + aid + ", vid=" + vid + ", site=" + site + "}";
    }
}
