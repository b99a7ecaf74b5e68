/*
 * Gives out one shared instance typed as IDisplayLoader, an interface that declares no methods.
 */
package com.sohu.news.ads.display;

import com.sohu.news.ads.display.iterface.IDisplayLoader;

/**
 * Hands out the display-ad loader.
 */
public class DisplayLoaderFactory implements IDisplayLoader {
    private static final DisplayLoaderFactory INSTANCE = new DisplayLoaderFactory();

    public static IDisplayLoader getInstance() {
        return INSTANCE;
    }
}
