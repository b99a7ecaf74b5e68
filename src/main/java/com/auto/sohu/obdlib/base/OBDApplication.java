package com.auto.sohu.obdlib.base;

import android.app.Application;

public class OBDApplication extends Application
{

    private static OBDApplication instance;
    public String deviceId;
    private static final Object obj = new Object();

    @Override
    public void onCreate()
    {
        super.onCreate();
        synchronized (obj)
        {
            instance = this;
        }
    }

    /**
     * Creates the instance lazily under a lock, so concurrent callers all receive the same object.
     */
    public static OBDApplication getInstance()
    {
        synchronized (obj)
        {
            if (instance == null)
            {
                instance = new OBDApplication();
            }
        }
        return instance;
    }



}
