/*
 * Copies the launching intent's extras into an InquiryPriceActivity when ARouter injects it:
 * model, trim and dealer ids as strings, and the from-dealer flag as a boolean that falls back to
 * false.
 */
package com.sohu.auto.searchcar.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InquiryPriceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InquiryPriceActivity substitute = (InquiryPriceActivity)target;
    // A missing string extra sets the field to null, replacing its empty-string default.
    substitute.modelId = substitute.getIntent().getStringExtra("model_id");
    substitute.trimId = substitute.getIntent().getStringExtra("trim_id");
    substitute.mDealerId = substitute.getIntent().getStringExtra("dealer_id");
    substitute.isFromDealerWap = substitute.getIntent().getBooleanExtra("is_from_Wap", false);
  }
}
