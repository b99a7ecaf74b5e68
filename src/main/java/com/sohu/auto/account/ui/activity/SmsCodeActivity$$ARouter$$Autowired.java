/*
 * Copies the mobile, action and code_length string extras from the launching Intent into a
 * SmsCodeActivity's public fields when ARouter injects it.
 */
package com.sohu.auto.account.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SmsCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SmsCodeActivity substitute = (SmsCodeActivity) target;
    // getStringExtra returns null for a missing key, and code_length stays text here; the activity
    // parses it later.
    substitute.mobile = substitute.getIntent().getStringExtra("mobile");
    substitute.action = substitute.getIntent().getStringExtra("action");
    substitute.codeLengthText = substitute.getIntent().getStringExtra("code_length");
  }
}
