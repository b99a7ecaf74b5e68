/*
 * Sets a TopicDetailActivity's topicId from the Intent's topicId string extra, leaving it null
 * when the extra is absent.
 */
package com.sohu.auto.news.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class TopicDetailActivity$$ARouter$$Autowired  implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicDetailActivity substitute = (TopicDetailActivity)target;
    substitute.topicId = substitute.getIntent().getStringExtra("topicId") ;
  }
}
