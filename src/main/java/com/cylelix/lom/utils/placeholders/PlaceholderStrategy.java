/*
 * placeholder holds the bare name without braces, which PlaceholderManager wraps in {{ }};
 * getValue returns the text that replaces it.
 */
package com.cylelix.lom.utils.placeholders;

import android.content.Context;

import com.cylelix.lom.data.model.impl.Sequence;
import com.cylelix.lom.data.model.impl.Training;

/**
 * Gives the value of the {{placeholder}}.
 */
public abstract class PlaceholderStrategy {
    protected String placeholder;

    public abstract String getValue(Context context, String identifier, Training training, Sequence sequence);
}
