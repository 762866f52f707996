/*
 * True when some installed activity resolves the intent. MATCH_DEFAULT_ONLY keeps only activities
 * with CATEGORY_DEFAULT, which are the ones startActivity can reach for implicit intents.
 */
package com.cylelix.lom.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Whether an installed activity takes an intent.
 */
public class IntentChecker {
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
