/*
 * Injector that ARouter.inject runs for WebActivity. It copies four string extras into its public
 * fields, and the keys "post_data" and "action" differ from the field names. Any missing extra
 * sets its field to null.
 */
package com.sohu.auto.base.web;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class WebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebActivity substitute = (WebActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.postData = substitute.getIntent().getStringExtra("post_data");
    substitute.action = substitute.getIntent().getStringExtra("action");
  }
}
