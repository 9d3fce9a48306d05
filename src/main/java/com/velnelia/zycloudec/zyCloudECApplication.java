/*
 * Captures the Android Application when the app is created and stores it in a static field.
 * zyCloudEC's init passes that field to the CloudLink SDK. The activity hooks only delegate to the
 * superclass.
 */
package com.velnelia.zycloudec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

public class zyCloudECApplication extends ApplicationDelegate {
    public static Application app;

    @Override
    public void onApplicationCreate(Context context, AppInfo appInfo) {
        super.onApplicationCreate(context, appInfo);
        // Set once per creation from the context's application context. It stays null until this
        // runs, so any read before then gets null.
        app = (Application) context.getApplicationContext();
    }

    @Override
    public void onActivityResume(Activity activity, AppInfo appInfo) {
        super.onActivityResume(activity, appInfo);

    }

    @Override
    public void onActivityPause(Activity activity, AppInfo appInfo) {
        super.onActivityPause(activity, appInfo);

    }

    @Override
    public void onActivityFinish(Activity activity, AppInfo appInfo) {
        super.onActivityFinish(activity, appInfo);

    }
}
