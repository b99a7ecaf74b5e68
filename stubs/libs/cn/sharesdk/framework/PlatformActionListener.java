// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener, which is not served here.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Told how a platform action (authorize, share) ended; called on ShareSDK's own thread. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
