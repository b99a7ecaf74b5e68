/*
 * Copies the routed arguments of a ModelListByYearActivity from its launching Intent when inject
 * is called. modelId becomes 0 when the "modelId" extra is absent, and modelName stays null.
 */
package com.sohu.auto.searchcar.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ModelListByYearActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService; 
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class); 
    // The target must be a ModelListByYearActivity; any other object makes this cast throw
    // ClassCastException.
    ModelListByYearActivity substitute = (ModelListByYearActivity)target; 
    substitute.modelId = substitute.getIntent().getIntExtra("modelId", 0); 
    substitute.modelName = substitute.getIntent().getStringExtra("modelName"); 
  }
}
