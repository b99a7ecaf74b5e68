/*
 * Base activity that reports app opens coming from push notifications. When the activity was
 * started with an entrance extra, Back goes to the parent activity. The report happens once per
 * intent in onStart, and the event-type and entrance extras decide which push service gets it.
 */
package com.sohu.auto.sohuauto.base;

import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.avos.avoscloud.AVAnalytics;
import com.sohu.auto.sohuauto.service.PayloadReceiver;

public class PushStatisticActivity extends BaseActivity {
    public static final String PARAM_ENTRANCE = "entrance";
    public static final String PARAM_EVENT_TYPE = "push_statistics_event_type";
    /**
     * onStart runs on every return to the foreground, so a push intent is marked once it has been
     * reported.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        if (intent == null || intent.getBooleanExtra("push_statistics_reported", false)) {
            return;
        }
        intent.putExtra("push_statistics_reported", true);
        // The "getuiPayload" event type goes to PayloadReceiver. Otherwise a non-empty entrance
        // marks an AVOSCloud push, which gets the com.avoscloud.push extra before trackAppOpened.
        if (intent != null && "getuiPayload".equals(intent.getStringExtra(PARAM_EVENT_TYPE))) {
            // 个推push
            PayloadReceiver.addEventCallBack(this, intent);
        } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(PARAM_ENTRANCE))) {
            // AVOSCloud push
            intent.putExtra("com.avoscloud.push", 1);
            AVAnalytics.trackAppOpened(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Without an entrance extra, Back simply finishes. With one, Back goes to the parent
        // activity: it rebuilds the task with the parent stack when NavUtils says the task must be
        // recreated, and otherwise navigates up within the current task.
        if (TextUtils.isEmpty(getIntent().getStringExtra(PARAM_ENTRANCE))) {
            finish();
        } else {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
            } else {
                NavUtils.navigateUpTo(this, upIntent);
            }
        }
    }
}
