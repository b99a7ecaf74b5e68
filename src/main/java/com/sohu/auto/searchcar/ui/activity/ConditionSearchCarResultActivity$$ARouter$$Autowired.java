/*
 * Fills the activity's param field from its launch intent. inject looks up a SerializationService
 * through ARouter, reads the string extra named "param" and converts that JSON into a
 * CarConditionItemList. If no service is found, the field is left unchanged and an error is
 * logged.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sohu.auto.searchcar.entity.CarConditionItemList;

public class ConditionSearchCarResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on each inject call, overwriting the field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConditionSearchCarResultActivity substitute = (ConditionSearchCarResultActivity)target;
    if (null != serializationService) {
      substitute.param = serializationService.json2Object(substitute.getIntent().getStringExtra("param"), CarConditionItemList.class);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'param' in class 'ConditionSearchCarResultActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
