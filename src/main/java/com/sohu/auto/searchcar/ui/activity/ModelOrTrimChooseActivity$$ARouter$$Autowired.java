/*
 * Fills a ModelOrTrimChooseActivity from its intent on ARouter injection: brand id and type as
 * ints that default to 0 when absent, and the checked and content maps as JSON strings from the
 * "checkedMap" and "contentMap" extras.
 */
package com.sohu.auto.searchcar.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ModelOrTrimChooseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModelOrTrimChooseActivity substitute = (ModelOrTrimChooseActivity)target;
    substitute.carBrandId = substitute.getIntent().getIntExtra("carBrandId", 0);
    substitute.type = substitute.getIntent().getIntExtra("type", 0);
    // Absent extras leave these strings null.
    substitute.checkedMapJson = substitute.getIntent().getStringExtra("checkedMap");
    substitute.contentMapJson = substitute.getIntent().getStringExtra("contentMap");
  }
}
