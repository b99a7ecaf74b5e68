package com.sohu.http.center;

/**
 * What a cache read found: whether it succeeded, the data, and whether the data is the original
 * response (to be parsed) or already parsed.
 */
public class CacheReturnData {
    private boolean success;
    private Object data;
    private boolean originalData = true;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isOriginalData() {
        return originalData;
    }

    public void setOriginalData(boolean originalData) {
        this.originalData = originalData;
    }
}
