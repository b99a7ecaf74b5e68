package com.sohu.auto.searchcar.ui.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 路由传来的参数有的是文本(uri 参数), 有的是整数(withInt); 按文本读出
 */
final class HostExtras {

    private HostExtras() {
    }

    static String getString(Intent intent, String key) {
        Bundle extras = intent.getExtras();
        if (extras == null || !extras.containsKey(key)) {
            return null;
        }
        Object value = extras.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
