/*
 * Receives the outcome of a violation query (a result, a network error, or captcha content to
 * handle), each tagged with the caller's requestCode so replies can be matched to requests.
 */
package com.sohu.auto.driverhelperlib.listener;

import com.sohu.auto.driverhelperlib.entity.DelegationCaptcha;
import com.sohu.auto.driverhelperlib.entity.NetworkError;
import com.sohu.auto.driverhelperlib.entity.ViolationQueryResult;

public interface OnViolationQueryListener {

    public void onSuccess(ViolationQueryResult result, int requestCode);

    public void onFailure(NetworkError networkError, int requestCode);

    public void onCaptchaCallback(String captchaContent, DelegationCaptcha captcha, int requestCode);
}
