/*
 * Copies the four routed arguments of a ModelPictureListActivity from its launching Intent when
 * inject is called. modelId and vrId become 0 when their extras are absent, showVr becomes false,
 * and modelName stays null.
 */
package com.sohu.auto.searchcar.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ModelPictureListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService; 
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class); 
    ModelPictureListActivity substitute = (ModelPictureListActivity)target; 
    substitute.modelId = substitute.getIntent().getIntExtra("modelId", 0); 
    substitute.modelName = substitute.getIntent().getStringExtra("modelName"); 
    substitute.vrId = substitute.getIntent().getIntExtra("vrId", 0); 
    // The extra's key "isShowVR" differs from the field name, so the launcher must use this key.
    substitute.showVr = substitute.getIntent().getBooleanExtra("isShowVR", false); 
  }
}
