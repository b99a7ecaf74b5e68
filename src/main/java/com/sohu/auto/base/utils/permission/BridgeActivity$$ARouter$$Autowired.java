/*
 * Injector that ARouter.inject runs for BridgeActivity. It copies the "permissions" string extra,
 * a JSON array, into the activity's package-private field, and requestGivenPermissions parses that
 * field later.
 */
package com.sohu.auto.base.utils.permission;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class BridgeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BridgeActivity substitute = (BridgeActivity)target;
    substitute.permissions = substitute.getIntent().getStringExtra("permissions");
  }
}
