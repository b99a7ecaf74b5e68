/*
 * Adjusts an Activity's status bar: transparent with content beneath it, a solid colour, or dark
 * icons for light backgrounds. It also reads the bar height so layouts can pad for it. Each setter
 * returns silently below the API level it needs: Lollipop for colour and transparency, M for icon
 * mode. The several light-mode method names all forward the same flag to setLightMode.
 */
package com.sohu.auto.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar tools: colour, transparency, light/dark icons
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Transparent status bar, content extends beneath it
     */
    public static void setTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The colour set below only takes effect when FLAG_TRANSLUCENT_STATUS is off and the
        // window draws the system bar backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The existing visibility flags are ORed in so a light-icon setting made earlier survives.
        // LAYOUT_FULLSCREEN places content under the bar, and LAYOUT_STABLE keeps the insets
        // steady.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Activity activity, String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. It
        // accepts forms such as "#RRGGBB" and "#AARRGGBB".
        setStatusBarColor(activity, Color.parseColor(color));
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * With lightMode true the status bar uses dark icons (for light backgrounds)
     */
    public static void setLightMode(Activity activity, boolean lightMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Read-modify-write, so only the light-status-bar bit changes and all other visibility
        // flags stay as they are.
        int flags = decor.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarMode(Activity activity, boolean lightMode) {
        setLightMode(activity, lightMode);
    }

    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        setLightMode(activity, lightMode);
    }

    public static void setLightStatusBar(Activity activity, boolean lightMode) {
        setLightMode(activity, lightMode);
    }

    /**
     * With dark true the status bar uses dark icons
     */
    public static void setStatusBarDark(Activity activity, boolean dark) {
        setLightMode(activity, dark);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimension by name and returns 0 when the resource id is not
        // found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
