package com.cylelix.lom.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylelix.framework.platform.PlatformUtils;

import java.util.UUID;

/**
 * The app's preferences.
 */
public class PreferencesUtils {
    public static SharedPreferences preferences() {
        return PlatformUtils.getApplicationContext().getSharedPreferences("lom", Context.MODE_PRIVATE);
    }

    /**
     * A random UUID made on the first call and kept from then on.
     */
    public static String getUUID() {
        String uuid = preferences().getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences().edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
