/*
 * Fills a CommentsDetailActivity's routed fields from the Intent that started it: commentsId and
 * topicId as long extras, clientId as an int extra. Missing extras fall back to zero.
 */
package com.sohu.auto.news.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class CommentsDetailActivity$$ARouter$$Autowired  implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentsDetailActivity substitute = (CommentsDetailActivity)target;
    // commentsId is a boxed Long on the activity; the primitive from getLongExtra is autoboxed, so
    // the field is never null after injection.
    substitute.commentsId = substitute.getIntent().getLongExtra("commentsId", 0L) ;
    substitute.clientId = substitute.getIntent().getIntExtra("clientId", 0) ;
    substitute.topicId = substitute.getIntent().getLongExtra("topicId", 0L) ;
  }
}
