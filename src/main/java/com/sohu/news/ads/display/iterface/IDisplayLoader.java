package com.sohu.news.ads.display.iterface;

/**
 * Loader of display (feed) ads. The ad service is not part of this app, so it has nothing to load.
 */
public interface IDisplayLoader {
}
