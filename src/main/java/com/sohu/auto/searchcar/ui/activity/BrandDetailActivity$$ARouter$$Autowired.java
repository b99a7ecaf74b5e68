/*
 * Copies two launch-intent extras into the target BrandDetailActivity when inject is called:
 * carBrandId goes into brandId, falling back to 0 when missing, and carBrandName goes into
 * brandName.
 */
package com.sohu.auto.searchcar.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class BrandDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BrandDetailActivity substitute = (BrandDetailActivity)target;
    substitute.brandId = substitute.getIntent().getIntExtra("carBrandId", 0);
    substitute.brandName = substitute.getIntent().getStringExtra("carBrandName");
  }
}
