/*
 * Runs the text through each strategy in turn; here the only strategy is ApplicationVersion.
 */
package com.cylelix.lom.utils.placeholders;

import android.content.Context;

import com.cylelix.lom.data.model.impl.Sequence;
import com.cylelix.lom.data.model.impl.Training;
import com.cylelix.lom.utils.placeholders.strategies.ApplicationVersion;

/**
 * Fills each {{PLACEHOLDER}} by its strategy.
 */
public class PlaceholderManager {
    private static final PlaceholderStrategy[] strategies = {new ApplicationVersion()};

    public static String replacePlaceholders(String text, Context context, String identifier, Training training, Sequence sequence) {
        for (PlaceholderStrategy strategy : strategies) {
            // Replaces every occurrence of {{name}}, while unknown names such as {{X}} stay as
            // they are. getValue runs even when the text lacks the placeholder, and a null result
            // throws.
            text = text.replace("{{" + strategy.placeholder + "}}", strategy.getValue(context, identifier, training, sequence));
        }
        return text;
    }
}
