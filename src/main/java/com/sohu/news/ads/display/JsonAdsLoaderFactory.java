/*
 * Gives out one shared instance typed as IJsonAdsLoader, an interface that declares no methods.
 */
package com.sohu.news.ads.display;

import com.sohu.news.ads.display.iterface.IJsonAdsLoader;

/**
 * Hands out the JSON ad loader.
 */
public class JsonAdsLoaderFactory implements IJsonAdsLoader {
    private static final JsonAdsLoaderFactory INSTANCE = new JsonAdsLoaderFactory();

    public static IJsonAdsLoader getInstance() {
        return INSTANCE;
    }
}
