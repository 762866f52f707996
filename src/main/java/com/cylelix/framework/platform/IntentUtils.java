/*
 * Wraps a URL in an ACTION_VIEW intent; Uri.parse takes any string without checking it.
 */
package com.cylelix.framework.platform;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents built by the framework.
 */
public class IntentUtils {
    public static Intent newShowInBrowserIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
