/*
 * Builds outgoing intents for contacting support and sharing the app. The contact mail carries a
 * diagnostic footer from contactMailContent. The share text comes from a localized template with
 * placeholders filled in. Texts come from LocalizationManager, and the addresses, URLs and ids
 * come from AppConfig.
 */
package com.cylelix.lom.utils.sharingManager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cylelix.framework.utils.AlertsUtils;
import com.cylelix.lom.R;
import com.cylelix.lom.data.model.impl.Training;
import com.cylelix.lom.utils.IntentChecker;
import com.cylelix.lom.utils.configurationManager.AppConfig;
import com.cylelix.lom.utils.configurationManager.ConfigurationManager;
import com.cylelix.lom.utils.localization.LocalizationManager;
import com.cylelix.lom.utils.preferences.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class SharingManager {
    /**
     * Created lazily on the first sharedInstance call and shared after that.
     */
    private static SharingManager sharedInstance;

    private SharingManager() {}
    public static SharingManager sharedInstance()
    {
        if (sharedInstance == null)
        {
            sharedInstance = new SharingManager();
        }
        return sharedInstance;
    }

    /**
     * Shows the same localized alert in two cases: when no installed activity can handle the
     * intent, and when any exception is thrown while building or starting it.
     */
    public void sendContactMail(Context context)
    {
        try {
            // ACTION_SENDTO with a mailto URI limits the handlers to mail apps. The address is the
            // configured contact mail.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", AppConfig.sharedInstance().contactMail(), null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name_override));
            emailIntent.putExtra(Intent.EXTRA_TEXT, contactMailContent(context));
            if (IntentChecker.isIntentAvailable(context, emailIntent))
            {
                context.startActivity(emailIntent);
            }
            else
            {
                AlertsUtils.alertError(LocalizationManager.sharedInstance().localizedString("MainActivity.noMailClientFoundError.message"));
            }
        }catch (Exception e)
        {
            AlertsUtils.alertError(LocalizationManager.sharedInstance().localizedString("MainActivity.noMailClientFoundError.message"));
        }
    }

    /**
     * Returns a plain-text block framed by dashed lines. It starts with a line break and lists the
     * app name and version, locale, Android release and API level, device model and product,
     * platform and release names, app id and device UUID.
     */
    public String contactMailContent(Context context)
    {
        String versionName;
        try {
            versionName = "1.5.0-8";
        }
        catch (Exception e) {
            e.printStackTrace();
            versionName = "UNKNOWN";
        }

        String mailContent = "";
        mailContent += "\n----------------------------\n";
        mailContent += "Diagnostic information\n";
        mailContent += "Application : "+context.getString(R.string.app_name_override)+" - "+versionName+"\n";
        mailContent += "Language : "+java.util.Locale.getDefault().toString()+"\n";
        mailContent += "System : Android "+android.os.Build.VERSION.RELEASE+", API "+android.os.Build.VERSION.SDK_INT+"\n";
        mailContent += "Device : "+android.os.Build.MODEL+" "+android.os.Build.PRODUCT+"\n";
        mailContent += "\n";
        mailContent += "Platform version : 11\n";
        mailContent += "Release name : 19.6.1\n";
        // The data version line is added, and Training.currentTraining() is read, only when
        // multi-training is disabled.
        if (!ConfigurationManager.sharedInstance().multiTrainingEnabled()) {
            mailContent += "Data version : " + Training.currentTraining().getVersion() + "\n";
        }
        mailContent += "App ID : "+ AppConfig.sharedInstance().serverApplicationID() +"\n";
        mailContent += "Device ID : "+ PreferencesUtils.getUUID() +"\n";
        mailContent += "----------------------------\n\n";
        return mailContent;
    }

    /**
     * Fills APP_NAME and APPLICATION_URL in the localized Sharing.message. All three br tag
     * spellings become newlines, since the text is sent as text/plain; for example
     * "Hello<br/>World" becomes two lines. The result goes out through a chooser with a localized
     * caption.
     */
    public void shareApplication(Context context)
    {
        Map<String, String> placeholders = new HashMap<>();
        placeholders.put("APP_NAME", context.getString(R.string.app_name_override));
        placeholders.put("APPLICATION_URL", AppConfig.sharedInstance().shareApplicationUrl());
        String shareBody = LocalizationManager.sharedInstance().localizedStringWithPlaceholders("Sharing.message", placeholders).replace("<br/>", "\n").replace("<br />", "\n").replace("<br>", "\n");

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, LocalizationManager.sharedInstance().localizedString("SocialUtils.chooseSharingMethod.caption")));
    }
}
