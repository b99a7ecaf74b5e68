/*
 * Copies launch extras from a PictureDetailActivity's intent into its fields when ARouter injects
 * it. Missing int extras become 0, and a missing modelName stays null.
 */
package com.sohu.auto.searchcar.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class PictureDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a PictureDetailActivity; any other object fails this cast.
        PictureDetailActivity substitute = (PictureDetailActivity) target;
        substitute.modelId = substitute.getIntent().getIntExtra("modelId", 0);
        substitute.trimId = substitute.getIntent().getIntExtra("trimId", 0);
        substitute.type = substitute.getIntent().getIntExtra("type", 0);
        substitute.colorId = substitute.getIntent().getIntExtra("colorId", 0);
        substitute.modelName = substitute.getIntent().getStringExtra("modelName");
        substitute.groupIndex = substitute.getIntent().getIntExtra("groupIndex", 0);
    }
}
