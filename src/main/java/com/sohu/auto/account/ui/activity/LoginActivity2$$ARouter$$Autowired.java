/*
 * Copies the boolean "isToReLogin" intent extra into LoginActivity2.toReLogin, using false when
 * the extra is absent.
 */
package com.sohu.auto.account.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class LoginActivity2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looks up the router's serialization service. Only a primitive extra is read below.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity2 substitute = (LoginActivity2)target;
    substitute.toReLogin = substitute.getIntent().getBooleanExtra("isToReLogin", false);
  }
}
