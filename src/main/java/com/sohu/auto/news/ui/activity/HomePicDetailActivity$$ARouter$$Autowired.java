/*
 * Fills HomePicDetailActivity's routed fields from its launching intent when ARouter.inject is
 * called on it. groupId, categoryId and position are read directly with 0 as the default. picList
 * arrives as a JSON string and becomes a PicList only when a SerializationService is registered;
 * otherwise an error is logged and mPicList is left unset.
 */
package com.sohu.auto.news.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sohu.auto.news.entity.PicList;

public class HomePicDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomePicDetailActivity substitute = (HomePicDetailActivity)target;
    substitute.mGroupId = substitute.getIntent().getLongExtra("groupId", 0);
    substitute.mCategoryId = substitute.getIntent().getIntExtra("categoryId", 0);
    if (null != serializationService) {
      substitute.mPicList = serializationService.json2Object(substitute.getIntent().getStringExtra("picList"), PicList.class);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mPicList' in class 'HomePicDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.mCurrentPosition = substitute.getIntent().getIntExtra("position", 0);
  }
}
