/*
 * Copies the "mobile" and "sms_code" string extras into ResetPasswordActivity's mobile and smsCode
 * fields, where a missing extra gives null.
 */
package com.sohu.auto.account.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ResetPasswordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ResetPasswordActivity substitute = (ResetPasswordActivity)target;
    // The extra names must match the @Autowired names and the keys the caller puts into the
    // intent.
    substitute.mobile = substitute.getIntent().getStringExtra("mobile");
    substitute.smsCode = substitute.getIntent().getStringExtra("sms_code");
  }
}
