/*
 * Singleton that reads its flags from AppConfig's config on each call, so changes to that object
 * take effect at once; a missing flag reads as false.
 */
package com.cylelix.lom.utils.configurationManager;

/**
 * Feature flags of the app config.
 */
public class ConfigurationManager {
    private static ConfigurationManager sharedInstance;

    private ConfigurationManager() {}
    public static ConfigurationManager sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ConfigurationManager();
        }
        return sharedInstance;
    }

    public boolean isOpenBadgesEnabled() {
        return AppConfig.sharedInstance().config.optBoolean("openBadgesEnabled");
    }

    public boolean multiTrainingEnabled() {
        return AppConfig.sharedInstance().config.optBoolean("multiTrainingEnabled");
    }
}
