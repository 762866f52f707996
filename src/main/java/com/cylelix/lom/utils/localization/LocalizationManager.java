package com.cylelix.lom.utils.localization;

import com.cylelix.lom.utils.Utils;

import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

/**
 * Strings in the device's language if bundled, else English.
 */
public class LocalizationManager {
    private static LocalizationManager sharedInstance;
    private String currentLanguageCode = Locale.getDefault().getLanguage();
    private JSONObject strings = Utils.readJSONAsset("localization/" + currentLanguageCode + ".json");

    private LocalizationManager() {
        if (strings == null) {
            currentLanguageCode = "en";
            strings = Utils.readJSONAsset("localization/en.json");
        }
    }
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

    public String localizedStringWithPlaceholders(String key, Map<String, String> placeholders) {
        String string = localizedString(key);
        for (Map.Entry<String, String> placeholder : placeholders.entrySet()) {
            string = string.replace("{{" + placeholder.getKey() + "}}", placeholder.getValue());
        }
        return string;
    }
}
