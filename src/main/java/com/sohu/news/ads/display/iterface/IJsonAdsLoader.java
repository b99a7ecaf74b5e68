package com.sohu.news.ads.display.iterface;

/**
 * Loader of ads as JSON data. The ad service is not part of this app, so it has nothing to load.
 */
public interface IJsonAdsLoader {
}
