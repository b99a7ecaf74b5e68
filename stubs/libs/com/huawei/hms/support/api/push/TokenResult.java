// Stand-in for Huawei HMS push (com.huawei.hms, old HuaweiApiClient API), which is not served here.
package com.huawei.hms.support.api.push;

/** Answer to a token request; with no HMS connection it holds no token, only the failing status code. */
public class TokenResult {
    final int statusCode;

    TokenResult(int statusCode) {
        this.statusCode = statusCode;
    }
}
