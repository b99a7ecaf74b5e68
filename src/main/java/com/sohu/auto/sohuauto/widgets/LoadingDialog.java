package com.sohu.auto.sohuauto.widgets;

import android.content.Context;

/**
 * 加载中对话框: 同 components.LoadingDialog, 由其继承而来.
 */
public class LoadingDialog extends com.sohu.auto.sohuauto.components.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
