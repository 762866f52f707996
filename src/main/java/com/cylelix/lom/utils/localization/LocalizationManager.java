/*
 * Singleton that loads assets/localization/en.json once, on first use; currentLanguageCode is
 * always en. A key with no entry gives back the key itself. If the file can't be read, strings is
 * null and every lookup throws.
 */
package com.cylelix.lom.utils.localization;

import com.cylelix.lom.utils.Utils;

import org.json.JSONObject;

import java.util.Map;

/**
 * The bundled English strings.
 */
public class LocalizationManager {
    private static LocalizationManager sharedInstance;
    private final String currentLanguageCode = "en";
    private final JSONObject strings = Utils.readJSONAsset("localization/en.json");

    private LocalizationManager() {}
    public static LocalizationManager sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new LocalizationManager();
        }
        return sharedInstance;
    }

    public String getCurrentLanguageCode() {
        return currentLanguageCode;
    }

    public String localizedString(String key) {
        return strings.optString(key, key);
    }

    /**
     * Replaces each {{name}} in the map's iteration order, so a value that holds another {{name}}
     * may get filled too. For example, Hi {{who}} with who=Ann gives Hi Ann. A null value throws.
     */
    public String localizedStringWithPlaceholders(String key, Map<String, String> placeholders) {
        String string = localizedString(key);
        for (Map.Entry<String, String> placeholder : placeholders.entrySet()) {
            string = string.replace("{{" + placeholder.getKey() + "}}", placeholder.getValue());
        }
        return string;
    }
}
