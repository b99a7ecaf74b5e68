package com.sohu.news.ads.display.iterface;

import java.util.Map;

/**
 * Reports what happened to an ad (no ad, loaded, shown, clicked).
 */
public interface ITracking {
    void exposeNoAd(Map params);

    void exposeLoad(Map params, String loadParam);

    void exposeShow(Map params);

    void exposeClick(Map params, String clickParam);
}
