/*
 * Reads assets/config.json once, on the first sharedInstance call. If that read fails, config is
 * null and each accessor throws; a key that is missing gives an empty string.
 */
package com.cylelix.lom.utils.configurationManager;

import com.cylelix.lom.utils.Utils;

import org.json.JSONObject;

/**
 * Singleton over the bundled assets/config.json.
 */
public class AppConfig {
    private static AppConfig sharedInstance;
    /**
     * The JSONObject stays mutable: AppTest puts flags into it, and every reader sees the change.
     */
    public final JSONObject config = Utils.readJSONAsset("config.json");

    private AppConfig() {}
    public static AppConfig sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AppConfig();
        }
        return sharedInstance;
    }

    public String contactMail() {
        return config.optString("contactMail");
    }

    public String serverApplicationID() {
        return config.optString("serverApplicationID");
    }

    public String shareApplicationUrl() {
        return config.optString("shareApplicationUrl");
    }
}
