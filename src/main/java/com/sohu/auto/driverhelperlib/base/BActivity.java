package com.sohu.auto.driverhelperlib.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sohu.auto.driverhelperlib.AutoApplication;

/**
 * Base of the helper library's screens: keeps the library's AutoApplication (shared state).
 */
public class BActivity extends AppCompatActivity {

    protected AutoApplication mAutoApplication;
    protected BActivity mBActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBActivity = this;
        mAutoApplication = AutoApplication.getInstance();
    }
}
