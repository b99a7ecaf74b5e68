/*
 * Supplies a device identifier from one process-wide instance bound to the application context.
 * getIMEI returns the telephony device id when READ_PHONE_STATE is granted. Otherwise it falls
 * back to an id stored under the "IMEI" key, generating and saving one through DeviceIdCreator
 * when the stored value is empty. getDeviceId applies the same fallback when the telephony id is
 * null or parses to zero. getMDInfo packs the Android id, Wi-Fi MAC and device id into a small
 * JSON object and Base64-encodes it.
 */
package com.sohu.auto.driverhelperlib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;
import com.sohu.auto.base.utils.StringUtils;

public class DeviceHelper {
    private static DeviceHelper instance;

    /**
     * read_phone_state
     */
    public static final Integer PERMISSION_READ_PHONE_STATE = 204;

    private Context mContext;

    private DeviceHelper(Context context) {
        // Stores the application context, so the long-lived singleton does not keep the caller's
        // own context.
        this.mContext = context.getApplicationContext();
    }

    /**
     * Creates the single instance lazily; synchronized so that concurrent first calls do not build
     * two. Later calls ignore their context argument.
     */
    public synchronized static DeviceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceHelper(context);
        }
        return instance;
    }

    public String getIMEI() {
        TelephonyManager telMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        //未授权时申请读取手机状态权限
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous and can only be made from an Activity. Until it is
            // granted, the id saved under IMEI is used.
            if (mContext instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) mContext,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        PERMISSION_READ_PHONE_STATE);
            }
            // Fallback id: when the stored value is empty, a new id is generated and saved under
            // "IMEI", so later calls load that same id.
            String savedId = ConfigManager.getInstance(mContext).loadString("IMEI");
            if (savedId.equals("")) {
                savedId = DeviceIdCreator.getInstance().createDeviceId();
                ConfigManager.getInstance(mContext).putString("IMEI", savedId);
            }
            return savedId;
        }
        return getDeviceId(telMgr);
    }

    /**
     * 获取deviceId
     *
     * @param telMgr TelephonyManager
     * @return String
     */
    private String getDeviceId(TelephonyManager telMgr) {
        String IMEIString;
        //deviceId为空或为0时使用本地保存或新生成的id
        if (telMgr.getDeviceId() != null) {
            // judgeIsNumber parses with Integer.valueOf, which rejects digit strings beyond the
            // int range. A 15-digit id therefore counts as non-numeric and is returned as is. Only
            // an int-parsable id equal to 0 switches to the stored id.
            if (this.judgeIsNumber(telMgr.getDeviceId())) {
                if (Long.parseLong(telMgr.getDeviceId()) != 0) {
                    IMEIString = telMgr.getDeviceId();
                } else {
                    IMEIString = ConfigManager.getInstance(mContext).loadString("IMEI");
                    if (IMEIString.equals("")) {
                        IMEIString = DeviceIdCreator.getInstance().createDeviceId();
                        ConfigManager.getInstance(mContext).putString("IMEI", IMEIString);
                    }
                }
            } else {
                IMEIString = telMgr.getDeviceId();
            }
        } else {
            IMEIString = ConfigManager.getInstance(mContext).loadString("IMEI");
            if (IMEIString.equals("")) {
                IMEIString = DeviceIdCreator.getInstance().createDeviceId();
                ConfigManager.getInstance(mContext).putString("IMEI", IMEIString);
            }
        }
        return IMEIString;
    }

    /**
     * getMDInfo
     *
     * @return String---base64编码的 对象d m i
     */
    private String getMDInfo() {
        String androidId = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String macAddress = info.getMacAddress();
        JSONObject json = new JSONObject();
        // Each key is added only when its value is non-empty, so the encoded JSON may hold any
        // subset of d, m and i, down to "{}".
        try {
            if (!StringUtils.isEmpty(androidId)) {
                json.put("d", androidId);
            }
            if (!StringUtils.isEmpty(macAddress)) {
                json.put("m", macAddress);
            }
            if (!StringUtils.isEmpty(imei)) {
                json.put("i", imei);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //base64编码
        return Base64Util.encode(json.toString().getBytes());
    }


    /**
     * Returns true only when str parses as an int. Any exception, including the one thrown for
     * null, gives false.
     */
    private boolean judgeIsNumber(String str) {
        boolean isNumber = false;
        try {
            Integer.valueOf(str);
            isNumber = true;
        } catch (Exception e) {
            isNumber = false;
        }
        return isNumber;
    }
}
