package com.sohu.auto.driverhelperlib.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sohu.auto.driverhelperlib.R;

/**
 * Opens a screen sliding in from the right, and closes one sliding out to the right. The bundle
 * travels as the "bundle" extra, where the library's screens read it.
 */
public class IntentUtils {

    /**
     * @param requestCode null to start without waiting for a result
     * @param bundle      may be null
     */
    public static void IntentRightToLeft(Activity activity, Class<?> cls, Integer requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
        activity.overridePendingTransition(R.anim.activity_right_left_enter_anim_translate, R.anim.activity_hold_anim);
    }

    /**
     * @param resultCode null to finish without setting a result
     * @param data       may be null
     */
    public static void finishLeftToRight(Activity activity, Integer resultCode, Intent data) {
        if (resultCode != null) {
            activity.setResult(resultCode, data);
        }
        activity.finish();
        activity.overridePendingTransition(0, R.anim.activity_left_right_exit_anim_translate);
    }
}
