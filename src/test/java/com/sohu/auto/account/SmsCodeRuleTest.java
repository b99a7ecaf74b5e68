package com.sohu.auto.account;

import com.sohu.auto.account.utils.SMSMessageUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The code read from an incoming SMS: the first run of exactly the asked length, never a part of a
 * longer number.
 */
public class SmsCodeRuleTest {

    @Test
    public void takesOnlyARunOfTheExactLength() {
        assertEquals("4821", SMSMessageUtil.getSMSCode("客服电话4008001234，验证码4821，10分钟内有效", 4));
        assertNull(SMSMessageUtil.getSMSCode("订单号 123456789", 4));
        assertNull(SMSMessageUtil.getSMSCode(null, 4));
    }
}
