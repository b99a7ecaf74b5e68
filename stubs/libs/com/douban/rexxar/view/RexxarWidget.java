// Stand-in for Douban Rexxar (com.douban.rexxar, the hybrid web container), which is not served here.
package com.douban.rexxar.view;

import android.webkit.WebView;

/** A native widget the page drives by navigating to a url with the widget's path. */
public interface RexxarWidget {
    String getPath();

    /** True when the widget took the url. */
    boolean handle(WebView view, String url);
}
