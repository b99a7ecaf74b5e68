/*
 * Keeps four notification switches in step with a private preferences file. Each switch is
 * restored from its own key, and every toggle is written back at once. The preferences must be
 * opened before bind runs.
 */
package com.sohu.auto.me.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.me.R;

/**
 * Message notification settings: four switches for push, comment replies, likes and system notices, saved locally and restored on the next visit.
 */
public class MessageNotificationFragment extends BaseFragment {

    /**
     * The file name and keys are public, so other code can read the same settings.
     */
    public static final String SP_NAME = "me_message_notification";
    public static final String KEY_PUSH = "notify_push";
    public static final String KEY_REPLY = "notify_reply";
    public static final String KEY_LIKE = "notify_like";
    public static final String KEY_SYSTEM = "notify_system";

    private SharedPreferences mPreferences;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_message_notification;
    }

    @Override
    protected void onInitView() {
        mPreferences = getHoldingActivity().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        bind(R.id.sw_notification_push, KEY_PUSH);
        bind(R.id.sw_notification_reply, KEY_REPLY);
        bind(R.id.sw_notification_like, KEY_LIKE);
        bind(R.id.sw_notification_system, KEY_SYSTEM);
    }

    /** All on by default */
    private void bind(int id, String key) {
        CompoundButton button = (CompoundButton) findViewById(id);
        button.setChecked(mPreferences.getBoolean(key, true));
        // The listener is attached after setChecked, so restoring the saved state does not write
        // it back; apply saves asynchronously.
        button.setOnCheckedChangeListener((b, checked) -> mPreferences.edit().putBoolean(key, checked).apply());
    }
}
