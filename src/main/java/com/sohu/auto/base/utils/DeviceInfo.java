/*
 * Reads device facts from system services: screen metrics, the active network and its generation,
 * the first IPv4 address and a device id. The network queries all go through getActiveNetwork on
 * the application context. getDeviceId keeps its result in a static field and, when ANDROID_ID is
 * missing, also in the device_info.sp preferences, so later calls return the same id.
 */
package com.sohu.auto.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

/**
 * Device info: screen, network, device id
 */
public class DeviceInfo {

    /** Values of getNetworkType, matching ErrorLog.getNetStateString */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_CELLULAR_UNKNOWN = 2;
    public static final int NETWORK_2G = 3;
    public static final int NETWORK_3G = 4;
    public static final int NETWORK_4G = 5;
    public static final int NETWORK_CELLULAR_UNIDENTIFIED = 6;

    /**
     * Holds only the generated fallback id, never ANDROID_ID itself.
     */
    private static final String SP_DEVICE = "device_info.sp";
    private static final String SP_KEY_DEVICE_ID = "device_id";

    /**
     * Process-wide cache of the id; once set, neither the system setting nor the preferences are
     * read again.
     */
    private static String sDeviceId;

    private DeviceInfo() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dip) {
        // Same rounding as the other dp helpers: 2dp at density 2.75 is 5.5 + 0.5, giving 6.
        return (int) (dip * getDisplayMetrics(context).density + 0.5f);
    }

    public static int dip2Px(Context context, float dip) {
        return dip2px(context, dip);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        // A null context or missing connectivity service yields null, which the callers read as no
        // network.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Whether the current connection is WiFi
     */
    public static boolean isWifiEnabled(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A WiFi network that is not yet connected counts as not enabled.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Network type: 0 none, 1 WiFi, 2 unknown mobile network, 3 2G, 4 3G, 5 4G, 6 unrecognised mobile network
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // A connected network that is neither WiFi nor mobile, such as ethernet, reports code 2.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_CELLULAR_UNKNOWN;
        }
        // The mobile subtype is bucketed into a generation; LTE alone counts as 4G, and any
        // subtype not listed here falls to 6.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            // An explicit unknown subtype shares code 2 with non-mobile connections.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NETWORK_CELLULAR_UNKNOWN;
            default:
                return NETWORK_CELLULAR_UNIDENTIFIED;
        }
    }

    /**
     * The device's IPv4 address, empty string when unavailable
     */
    public static String getIP() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Interfaces and addresses are walked in the order the system lists them, and the
            // first non-loopback IPv4 address wins; IPv6 addresses are skipped.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // An exception while listing interfaces gives the same empty string as having no address.
        return "";
    }

    /**
     * Device id: ANDROID_ID; when unavailable a UUID is generated and saved, and used from then on.
     */
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }
        String id = null;
        try {
            // An exception from the settings read is treated like an empty ANDROID_ID.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences(SP_DEVICE, Context.MODE_PRIVATE);
            id = sp.getString(SP_KEY_DEVICE_ID, null);
            if (TextUtils.isEmpty(id)) {
                // A random UUID with its dashes removed, 32 hex characters, is stored so the same
                // fallback id survives restarts.
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString(SP_KEY_DEVICE_ID, id).apply();
            }
        }
        // Whichever source supplied the id is cached, so later calls return it directly.
        sDeviceId = id;
        return id;
    }
}
