// Stand-in for Huawei HMS push (com.huawei.hms, old HuaweiApiClient API), which is not served here.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

/** The push API of HMS. */
public final class HuaweiPush {
    public static final Api PUSH_API = new Api("HuaweiPush.API");
    public static final PushApi HuaweiPushApi = new PushApi();

    private HuaweiPush() {
    }

    public static final class PushApi {
        PushApi() {
        }

        /** A token comes only over a connected client; here none ever connects, so the result carries the failure. */
        public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<>(new TokenResult(ConnectionResult.SERVICE_MISSING));
        }
    }
}
