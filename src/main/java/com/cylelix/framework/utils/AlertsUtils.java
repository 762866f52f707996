/*
 * Shows a message on PlatformUtils' current activity with one OK button; its listener is null, so
 * pressing it only dismisses the dialog.
 */
package com.cylelix.framework.utils;

import android.app.AlertDialog;

import com.cylelix.framework.platform.PlatformUtils;

/**
 * Alerts on the activity in front.
 */
public class AlertsUtils {
    public static void alertError(String message) {
        new AlertDialog.Builder(PlatformUtils.getCurrentActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
