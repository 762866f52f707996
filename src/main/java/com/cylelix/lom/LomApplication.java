/*
 * Hands the application to PlatformUtils at startup, before any activity exists, so its context is
 * ready.
 */
package com.cylelix.lom;

import android.app.Application;

import com.cylelix.framework.platform.PlatformUtils;

/**
 * Sets up the framework.
 */
public class LomApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PlatformUtils.setUp(this);
    }
}
