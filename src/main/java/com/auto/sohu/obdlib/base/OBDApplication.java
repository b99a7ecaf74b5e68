/*
 * Keeps a handle to the application object for the whole process. onCreate sets it under a lock
 * and getInstance reads it. The class also holds a shared, mutable deviceId field.
 */
package com.auto.sohu.obdlib.base;

import android.app.Application;

public class OBDApplication extends Application
{

    private static OBDApplication instance;
    public String deviceId;
    private static final Object lock = new Object();

    @Override
    public void onCreate()
    {
        super.onCreate();
        synchronized (lock)
        {
            instance = this;
        }
    }

    public static OBDApplication getInstance()
    {
        synchronized (lock)
        {
            // If this is called before onCreate has run, a separately built instance is stored;
            // onCreate later replaces it with this.
            if (instance == null)
            {
                instance = new OBDApplication();
            }
        }
        return instance;
    }



}
