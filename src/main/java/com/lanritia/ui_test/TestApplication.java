/*
 * Runs at each process start and initializes the permission-check and phone-call modules with the
 * application as their context.
 */
package com.lanritia.ui_test;

import android.app.Application;

import com.lanritia.ui_test.permisson.PermissonCheckModule;

public class TestApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        PermissonCheckModule.getInstance().init(this);
        PhoneCallModule.getInstance().init(this);
    }
}
