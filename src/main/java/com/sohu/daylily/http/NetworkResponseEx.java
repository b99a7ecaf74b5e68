package com.sohu.daylily.http;

import java.io.Serializable;
import java.util.Map;

/**
 * A response read from the network: status, headers and body. It is written to the disk cache as
 * it is (without the parsed data) with the time it was saved and how long it stays valid.
 */
public class NetworkResponseEx implements Serializable {
    private static final long serialVersionUID = 1L;

    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    private transient Object parsedData;
    private long saveTime;
    /** Seconds the saved response stays valid. */
    private int validInterval;

    public NetworkResponseEx(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }

    public Object getParsedData() {
        return parsedData;
    }

    public void setParsedData(Object parsedData) {
        this.parsedData = parsedData;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public void setValidInterval(int validIntervalSeconds) {
        this.validInterval = validIntervalSeconds;
    }

    /** True once the valid interval since saving has passed. */
    public boolean isExpired() {
        return System.currentTimeMillis() > saveTime + validInterval * 1000L;
    }

    @Override
    public String toString() {
        return "NetworkResponseEx{status=" + statusCode + ", bytes=" + (data == null ? 0 : data.length) + "}";
    }
}
