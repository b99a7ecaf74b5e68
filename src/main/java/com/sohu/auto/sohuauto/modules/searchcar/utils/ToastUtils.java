/*
 * Shows short centered toasts built from a custom layout, reusing one static Toast for every
 * message. The RetrofitError overload picks the message from the error kind.
 */
package com.sohu.auto.sohuauto.modules.searchcar.utils;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.auto.sohuauto.R;

import retrofit.RetrofitError;

public class ToastUtils {

    /**
     * Made on the first call; later calls only swap its view and duration.
     */
    private static Toast mToast;

    /**
     * 显示自定义视图的toast
     *
     * @param context
     * @param text
     */
    public static void show(Context context, String text) {
        ShowCenter(context, text);
    }


    public static void ShowCenter(Context context, String text) {
        if (context == null) {
            return;
        }
        // An AppCompatActivity is replaced by its application context, so the static Toast does
        // not keep that activity reachable.
        Context toastContext = context;
        if (context instanceof AppCompatActivity) {
            toastContext = context.getApplicationContext();
        }

        LayoutInflater layoutInflater = LayoutInflater.from(toastContext);
        // The layout needs a TextView with the id message; this view is displayed, not the text
        // passed to makeText.
        View view = layoutInflater.inflate(R.layout.toast_auto, null);
        TextView txtView = (TextView) view.findViewById(R.id.message);
        txtView.setText(text);
        if (mToast == null) {
            mToast = Toast.makeText(toastContext, text, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setView(view);
        } else {
            mToast.setView(view);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void show(Context context, RetrofitError error) {
        // Conversion, network and HTTP errors share one network message; other kinds show
        // error.toString().
        if (error.getKind().equals(RetrofitError.Kind.CONVERSION)) {
            ShowCenter(context, "当前网络异常，请稍后再试！");
        } else if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
            ShowCenter(context, "当前网络异常，请稍后再试！");
        } else if (error.getKind().equals(RetrofitError.Kind.HTTP)) {
            ShowCenter(context, "当前网络异常，请稍后再试！");
        } else {
            ShowCenter(context, error.toString());
        }
    }

}
