/*
 * Reads TOM server settings from AppConfig; a missing key gives an empty string.
 */
package com.cylelix.lom.serverConnection;

import com.cylelix.lom.utils.configurationManager.AppConfig;

/**
 * TOM server URLs and keys.
 */
public class ServerURLBuilder {
    /**
     * Joins base and path as they are and adds ?query only when query is non-null: base B, path p
     * and query q give Bp?q. Nothing is encoded.
     */
    public static String serverURL(String path, String query) {
        String url = AppConfig.sharedInstance().config.optString("serverURL") + path;
        return query == null ? url : url + "?" + query;
    }

    public static String apiKey() {
        return AppConfig.sharedInstance().config.optString("apiKey");
    }

    public static String serverSecretKey() {
        return AppConfig.sharedInstance().config.optString("serverSecretKey");
    }
}
