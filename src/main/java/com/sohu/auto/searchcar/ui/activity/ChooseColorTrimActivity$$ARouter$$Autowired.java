/*
 * Copies four integer extras, modelId, type, trimId and colorId, from the launch intent into the
 * target ChooseColorTrimActivity when inject is called. Each one falls back to 0 when missing, so
 * the activity's own initial values of 0 for trimId and colorId are overwritten either way.
 */
package com.sohu.auto.searchcar.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ChooseColorTrimActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseColorTrimActivity substitute = (ChooseColorTrimActivity)target;
    substitute.modelId = substitute.getIntent().getIntExtra("modelId", 0);
    substitute.colorType = substitute.getIntent().getIntExtra("type", 0);
    substitute.trimId = substitute.getIntent().getIntExtra("trimId", 0);
    substitute.colorId = substitute.getIntent().getIntExtra("colorId", 0);
  }
}
