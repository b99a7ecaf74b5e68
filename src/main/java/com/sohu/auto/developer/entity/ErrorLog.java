/*
 * Holds one recorded error: its message, a code derived from that message, its stack frames, first
 * and latest occurrence times, an occurrence count, and the device, app version and network state
 * at capture. The Throwable constructor fills a fresh record with a count of 1. ErrorLogRepository
 * stores and reads these records, and the developer screens format them for display, with
 * getNetStateString turning the stored network code into a label. Fields are public and also
 * exposed through getter and setter pairs, so both paths change the same state.
 */
package com.sohu.auto.developer.entity;

import android.os.Build;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.entity.BaseEntity;
import com.sohu.auto.base.utils.DeviceInfo;

public class ErrorLog extends BaseEntity {
    /**
     * Row key. The Throwable constructor leaves it null, and getErrorLogByID looks records up by
     * it.
     */
    public Long id;

    public String detailMessage;
    /**
     * Hash of detailMessage, so two errors whose toString text matches share one errorId even when
     * their stacks differ. getErrorLogByErrorID searches by this value.
     */
    public Integer errorId;
    public StackTraceElement[] stackTraceElements;

    /**
     * cTime marks the first occurrence and uTime the latest, both in epoch milliseconds. The
     * repository evicts and lists records by uTime.
     */
    public Long cTime;
    public Long uTime;
    public Integer times;
    public String osLevel;
    public String brand;
    public String appVersion;
    /**
     * A DeviceInfo network code, which getNetStateString maps to a label.
     */
    public Integer netState;

    public Boolean isCrash;

    public ErrorLog(Long id, String detailMessage, Integer errorId,
            StackTraceElement[] stackTraceElements, Long cTime, Long uTime,
            Integer times, String osLevel, String brand, String appVersion,
            Integer netState, Boolean isCrash) {
        this.id = id;
        this.detailMessage = detailMessage;
        this.errorId = errorId;
        this.stackTraceElements = stackTraceElements;
        this.cTime = cTime;
        this.uTime = uTime;
        this.times = times;
        this.osLevel = osLevel;
        this.brand = brand;
        this.appVersion = appVersion;
        this.netState = netState;
        this.isCrash = isCrash;
    }

    public ErrorLog() {
    }

    /**
     * Builds a record for a newly caught throwable. detailMessage is Throwable.toString(), which
     * is the class name followed by the message when there is one, and times starts at 1. cTime
     * and uTime read the clock in two separate calls, so they can differ by a millisecond. id and
     * isCrash are left null.
     */
    public ErrorLog(Throwable throwable) {
        this.detailMessage = throwable.toString();
        this.errorId = detailMessage.hashCode();
        this.stackTraceElements = throwable.getStackTrace();
        this.cTime = System.currentTimeMillis();
        this.uTime = System.currentTimeMillis();
        this.osLevel = android.os.Build.VERSION.RELEASE;
        this.appVersion = "6.4.4";
        this.brand = Build.BRAND;
        this.times = 1;
        // The network code is read using the application instance from BaseApplication as context.
        this.netState = DeviceInfo.getNetworkType(BaseApplication.getBaseApplication());
    }

    /**
     * Same as the first full constructor but without an isCrash parameter, so that field stays
     * null.
     */
    public ErrorLog(Long id, String detailMessage, Integer errorId, StackTraceElement[] stackTraceElements, Long cTime,
                    Long uTime, Integer times, String osLevel, String brand, String appVersion, Integer netState) {
        this.id = id;
        this.detailMessage = detailMessage;
        this.errorId = errorId;
        this.stackTraceElements = stackTraceElements;
        this.cTime = cTime;
        this.uTime = uTime;
        this.times = times;
        this.osLevel = osLevel;
        this.brand = brand;
        this.appVersion = appVersion;
        this.netState = netState;
    }

    /**
     * Maps netState to a display label by switch. Any code outside the six listed DeviceInfo
     * constants yields "Unknown".
     */
    public String getNetStateString() {
        String netType;
        switch (netState) {
            case DeviceInfo.NETWORK_WIFI:
                netType = "Wifi";
                break;
            case DeviceInfo.NETWORK_CELLULAR_UNKNOWN:
                netType = "Cellular Unknown";
                break;
            case DeviceInfo.NETWORK_2G:
                netType = "Cellular 2G";
                break;
            case DeviceInfo.NETWORK_3G:
                netType = "Cellular 3G";
                break;
            case DeviceInfo.NETWORK_4G:
                netType = "Cellular 4G";
                break;
            case DeviceInfo.NETWORK_CELLULAR_UNIDENTIFIED:
                netType = "Cellular Unidentified Gen";
                break;
            default:
                netType = "Unknown";
        }
        return netType;
    }

    /**
     * getCrash/setCrash and getIsCrash/setIsCrash read and write the same isCrash field.
     */
    public Boolean getCrash() {
        return isCrash;
    }

    public void setCrash(Boolean crash) {
        isCrash = crash;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDetailMessage() {
        return this.detailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public Integer getErrorId() {
        return this.errorId;
    }

    public void setErrorId(Integer errorId) {
        this.errorId = errorId;
    }

    public StackTraceElement[] getStackTraceElements() {
        return this.stackTraceElements;
    }

    public void setStackTraceElements(StackTraceElement[] stackTraceElements) {
        this.stackTraceElements = stackTraceElements;
    }

    public Long getCTime() {
        return this.cTime;
    }

    public void setCTime(Long cTime) {
        this.cTime = cTime;
    }

    public Long getUTime() {
        return this.uTime;
    }

    public void setUTime(Long uTime) {
        this.uTime = uTime;
    }

    public Integer getTimes() {
        return this.times;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    public String getOsLevel() {
        return this.osLevel;
    }

    public void setOsLevel(String osLevel) {
        this.osLevel = osLevel;
    }

    public String getBrand() {
        return this.brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Integer getNetState() {
        return this.netState;
    }

    public void setNetState(Integer netState) {
        this.netState = netState;
    }

    public Boolean getIsCrash() {
        return this.isCrash;
    }

    public void setIsCrash(Boolean isCrash) {
        this.isCrash = isCrash;
    }
}
