// Stand-in for Douban Rexxar (com.douban.rexxar, the hybrid web container), which is not served here.
package com.douban.rexxar.view;

import android.webkit.WebChromeClient;

/** The container's chrome client. */
public class RexxarWebChromeClient extends WebChromeClient {
}
