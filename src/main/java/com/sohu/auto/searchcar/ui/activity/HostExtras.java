package com.sohu.auto.searchcar.ui.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Router parameters are sometimes text (uri parameters), sometimes integers (withInt); read them as text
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
