/*
 * Shows transient messages through two cached static Toasts: a centered one with a custom layout
 * for show and ShowCenter, and a plain one for showToast. Each Toast is created on first use and
 * then reused, with only its view or text updated on later calls.
 */
package com.sohu.auto.sohuauto.utils;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.auto.sohuauto.R;

public class ToastUtils {

    private static Toast mToast;

    private static Toast mBottomToast = null;

    public static void show(Context context, String text) {
        ShowCenter(context, text);
    }

    /**
     * Network request failed: a network error hint when it cannot connect, otherwise (server error, parse failure) a failed-to-get-data hint.
     */
    public static void show(Context context, retrofit.RetrofitError error) {
        if (context == null) {
            return;
        }
        // A null error counts as not a network error, so it produces the get-data-error message.
        boolean network = error != null && error.getKind() == retrofit.RetrofitError.Kind.NETWORK;
        ShowCenter(context, context.getString(network ? R.string.net_error : R.string.get_data_error));
    }

    public static void ShowCenter(Context context, String content) {
        if (context != null) {
            // The Toast is kept in a static field, so an AppCompatActivity is replaced by the
            // application context; other Context types are used as given.
            if (context instanceof AppCompatActivity) {
                context = context.getApplicationContext();
            }
            // A new layout is inflated on every call, and the text is shown through its message
            // TextView because setView replaces the default Toast view.
            View view = LayoutInflater.from(context).inflate(R.layout.toast_auto, null);
            TextView txtView = (TextView) view.findViewById(R.id.message);
            txtView.setText(content);

            // Gravity is set only when the Toast is first created; later calls keep the centered
            // gravity and swap in the new view.
            if (mToast == null) {
                mToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.setView(view);
            } else {
                mToast.setView(view);
                mToast.setDuration(Toast.LENGTH_SHORT);
            }

            mToast.show();
        }
    }

    public static void showToast(Context context, String msg) {
        // No null check: context must be non-null, and the first call fixes the Toast to the
        // application context; later calls only change the text.
        if (mBottomToast == null) {
            mBottomToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mBottomToast.setText(msg);
        }
        mBottomToast.show();
    }
}
