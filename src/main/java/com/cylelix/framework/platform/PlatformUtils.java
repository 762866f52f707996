/*
 * Keeps the application context and the last resumed activity in static fields for code that has
 * neither at hand. setUp stores the context and registers one instance of this class for activity
 * callbacks. From then on, each resume replaces currentActivity. Nothing clears it on pause or
 * destroy, so it stays the last resumed activity even after that activity goes away. Until setUp
 * runs, both fields are null.
 */
package com.cylelix.framework.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

/**
 * The application context and the activity in front.
 */
public class PlatformUtils implements Application.ActivityLifecycleCallbacks {
    private static Context applicationContext;
    private static Activity currentActivity;

    public static void setUp(Application application) {
        applicationContext = application;
        application.registerActivityLifecycleCallbacks(new PlatformUtils());
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Reads ANDROID_ID through the stored context, so setUp must have run first.
     */
    public static String getAndroidUdid() {
        return Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override
    public void onActivityStarted(Activity activity) {}
    @Override
    public void onActivityPaused(Activity activity) {}
    @Override
    public void onActivityStopped(Activity activity) {}
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override
    public void onActivityDestroyed(Activity activity) {}
}
