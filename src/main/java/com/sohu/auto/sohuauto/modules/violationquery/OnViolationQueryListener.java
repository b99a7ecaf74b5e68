package com.sohu.auto.sohuauto.modules.violationquery;

import com.sohu.auto.sohuauto.entities.NetworkError;
import com.sohu.auto.sohuauto.modules.violationquery.entities.DelegationCaptcha;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult;

/**
 * Result of one city's violation query: success, failure, captcha needed (rid identifies this query and is brought back with the captcha),
 * or the city's agent method is not supported.
 */
public interface OnViolationQueryListener {
    void onSuccess(ViolationQueryResult result, int cityCode);

    void onFailure(NetworkError networkError, int cityCode);

    void onCaptchaCallback(String rid, DelegationCaptcha captcha, int cityCode);

    void unsupportedProxyType(int cityCode);
}
