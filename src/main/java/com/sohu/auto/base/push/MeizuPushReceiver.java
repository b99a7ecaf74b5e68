/*
 * Adds no behaviour; every push callback is inherited unchanged from UmengMeizuPushReceiver.
 */
package com.sohu.auto.base.push;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class MeizuPushReceiver extends UmengMeizuPushReceiver {
}
