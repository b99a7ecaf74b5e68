// Stand-in for Huawei HMS push (com.huawei.hms, old HuaweiApiClient API), which is not served here.
package com.huawei.hms.support.api.client;

/** The result of an HMS call, handed to the callback once it is known. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
