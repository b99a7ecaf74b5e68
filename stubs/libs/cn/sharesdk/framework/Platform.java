// Stand-in for ShareSDK's cn.sharesdk.framework.Platform, which is not served here.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.mob.MobSDK;

import java.io.IOException;
import java.util.HashMap;

/**
 * One share/sign-in target. The platforms' services can't be reached from here: nothing is ever
 * authorized, and authorize/share end in the listener's onError (on a thread of their own, as
 * ShareSDK calls back), so the app's own failure paths run.
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final String clientPackage;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name, String clientPackage) {
        this.name = name;
        this.clientPackage = clientPackage;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** True when the platform's own app is installed. */
    public boolean isClientValid() {
        Context context = MobSDK.getContext();
        if (context == null || clientPackage == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** No account was ever authorized with an unreachable service. */
    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING);
    }

    /** The target service can't be reached: nothing is sent, the listener hears the error. */
    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    private void fail(final int action) {
        final PlatformActionListener target = listener;
        android.util.Log.w("ShareSDK", name + ": service not reachable, action " + action + " failed");
        if (target == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, new IOException(name + " service not reachable"));
            }
        }, "ShareSDK-" + name).start();
    }

    /** Parameters of one share, kept by key as ShareSDK does. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public ShareParams() {
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }
    }
}
