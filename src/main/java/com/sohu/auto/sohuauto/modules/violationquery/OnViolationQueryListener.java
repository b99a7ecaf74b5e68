package com.sohu.auto.sohuauto.modules.violationquery;

import com.sohu.auto.sohuauto.entities.NetworkError;
import com.sohu.auto.sohuauto.modules.violationquery.entities.DelegationCaptcha;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult;

/**
 * 一个城市违章查询的结果: 成功, 失败, 需要输入验证码 (rid 标识这次查询, 提交验证码时带回),
 * 或该城市的代理方式不受支持.
 */
public interface OnViolationQueryListener {
    void onSuccess(ViolationQueryResult result, int cityCode);

    void onFailure(NetworkError networkError, int cityCode);

    void onCaptchaCallback(String rid, DelegationCaptcha captcha, int cityCode);

    void unsupportedProxyType(int cityCode);
}
