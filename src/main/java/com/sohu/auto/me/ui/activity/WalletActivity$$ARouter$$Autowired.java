/*
 * When injection runs on a WalletActivity, sets its walletType field from the launching intent's
 * "type" int extra, defaulting to 0 when the extra is absent.
 */
package com.sohu.auto.me.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class WalletActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WalletActivity substitute = (WalletActivity)target;
    substitute.walletType = substitute.getIntent().getIntExtra("type", 0);
  }
}
