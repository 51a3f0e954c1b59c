/*
 * Initializes the ad network library and publishes the application context and a main-looper
 * handler as statics; both are null until onCreate has run.
 */
package com.fenrario.group.BeautyPlus.Controller;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.facebook.ads.AudienceNetworkAds;

public class MyApplication extends Application {
    public static volatile Handler applicationHandler;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        context = getApplicationContext();
        applicationHandler = new Handler(context.getMainLooper());
    }

    public static Context getContext() {
        return context;
    }
}
