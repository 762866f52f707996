/*
 * Fluent wrapper over AlertDialog.Builder. Each text setter looks its key up in
 * LocalizationManager, applies the text to the builder and returns this, and buildAndShow shows
 * the dialog. The builder is made at construction from PlatformUtils' current activity, so
 * Builder() needs an activity to have been resumed.
 */
package com.cylelix.framework.utils;

import android.app.AlertDialog;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.cylelix.framework.platform.PlatformUtils;
import com.cylelix.lom.utils.localization.LocalizationManager;

/**
 * Dialog on the activity in front: localized texts, a Lottie icon.
 */
public class DialogUtils {
    private final AlertDialog.Builder builder = new AlertDialog.Builder(PlatformUtils.getCurrentActivity());
    private View.OnClickListener positiveAction;

    public static DialogUtils Builder() {
        return new DialogUtils();
    }

    public DialogUtils iconLottie(int rawRes) {
        LottieAnimationView icon = new LottieAnimationView(builder.getContext());
        icon.setAnimation(rawRes);
        builder.setView(icon);
        return this;
    }

    public DialogUtils title(String key) {
        builder.setTitle(localized(key));
        return this;
    }

    public DialogUtils message(String key) {
        builder.setMessage(localized(key));
        return this;
    }

    public DialogUtils positive(String key) {
        // The listener reads positiveAction only when the button is clicked, so positiveAction may
        // be set before or after positive() but must be set before the press. The listener gets
        // the dialog's positive Button as its view.
        builder.setPositiveButton(localized(key), (dialog, which) -> positiveAction.onClick(((AlertDialog) dialog).getButton(which)));
        return this;
    }

    public DialogUtils positiveAction(View.OnClickListener positiveAction) {
        this.positiveAction = positiveAction;
        return this;
    }

    public DialogUtils negative(String key) {
        builder.setNegativeButton(localized(key), null);
        return this;
    }

    public void buildAndShow() {
        builder.show();
    }

    private static String localized(String key) {
        return LocalizationManager.sharedInstance().localizedString(key);
    }
}
