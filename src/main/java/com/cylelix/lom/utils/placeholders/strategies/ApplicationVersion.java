/*
 * Placeholder strategy that fills APPLICATION_VERSION with a fixed version string, whatever the
 * context, identifier, training or sequence passed in.
 */
package com.cylelix.lom.utils.placeholders.strategies;

import android.content.Context;

import com.cylelix.lom.data.model.impl.Sequence;
import com.cylelix.lom.data.model.impl.Training;
import com.cylelix.lom.utils.placeholders.PlaceholderStrategy;

public class ApplicationVersion extends PlaceholderStrategy {
    public ApplicationVersion()
    {
        placeholder = "APPLICATION_VERSION";
    }

    @Override
    public String getValue(Context context, String identifier, Training training, Sequence sequence)
    {
        return "1.5.0";
    }
}
