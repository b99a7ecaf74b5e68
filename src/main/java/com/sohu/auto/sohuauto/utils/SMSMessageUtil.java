package com.sohu.auto.sohuauto.utils;

/**
 * 短信验证码解析: 同 account.utils.SMSMessageUtil, 由其继承而来.
 */
public class SMSMessageUtil extends com.sohu.auto.account.utils.SMSMessageUtil {
}
