/*
 * Keeps the current learner's Open Badges status and acts on it. A status change is written to the
 * learner in the default Realm and then broadcast on EventBus as an OpenBadgesEvent. The stored
 * status, the app configuration and the learner's notified flag decide whether a notification is
 * due. Connecting opens a server page in the browser. Disconnecting asks for confirmation, calls
 * the logout service, and only on its reply sets the status to DISABLED through the same update
 * path.
 */
package com.cylelix.lom.utils.openBadges;

import android.content.Context;
import android.view.View;

import com.cylelix.framework.platform.IntentUtils;
import com.cylelix.framework.utils.DialogUtils;
import com.cylelix.lom.R;
import com.cylelix.lom.data.model.impl.Learner;
import com.cylelix.lom.data.realm.RealmManager;
import com.cylelix.lom.data.types.OpenBadgesStatus;
import com.cylelix.lom.serverConnection.ServerURLBuilder;
import com.cylelix.lom.utils.Utils;
import com.cylelix.lom.utils.configurationManager.ConfigurationManager;
import com.cylelix.lom.wsTom.services.api.Others;
import com.cylelix.lom.wsTom.tools.SimpleDisposableObserver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OpenBadgesManager {

    /**
     * Created lazily on the first sharedInstance call and reused after that.
     */
    private static OpenBadgesManager sharedInstance;

    private OpenBadgesManager() {}
    public static OpenBadgesManager sharedInstance()
    {
        if (sharedInstance == null)
        {
            sharedInstance = new OpenBadgesManager();
        }
        return sharedInstance;
    }

    /**
     * Posted after each status change. It is a non-static inner class, so each instance keeps a
     * reference to the manager.
     */
    public class OpenBadgesEvent
    {
        public OpenBadgesEvent(OpenBadgesStatus openBadgeStatus) {
            this.openBadgeStatus = openBadgeStatus;
        }
        public OpenBadgesStatus openBadgeStatus;
    }

    /**
     * The integer value is stored inside a transaction on the default Realm. The event is posted
     * only after the commit, so subscribers that read the learner see the new value.
     */
    public void updateOpenBadgesStatus(OpenBadgesStatus openBadgesStatus)
    {
        RealmManager.sharedInstance().getDefaultRealm().beginTransaction();
        Learner.currentLearner().setOpenBadgesStatus(openBadgesStatus.getIntValue());
        RealmManager.sharedInstance().getDefaultRealm().commitTransaction();
        EventBus.getDefault().post(new OpenBadgesEvent(openBadgesStatus));
    }

    public boolean shouldShowOpenBadgeNotification()
    {
        OpenBadgesStatus openBadgesStatus = OpenBadgesStatus.fromInteger(Learner.currentLearner().getOpenBadgesStatus());
        // True only when the feature is enabled, the stored status is EXPIRED, and the learner has
        // not yet been flagged as told of the sync error. Any other status gives false.
        return (ConfigurationManager.sharedInstance().isOpenBadgesEnabled() && openBadgesStatus == OpenBadgesStatus.EXPIRED && !Learner.currentLearner().isUserNotifiedOfOpenBadgesSyncError());
    }

    public void showOpenBadgesActivationUrl(Context context)
    {
        // The learner uid ends the path. The callback query value is passed through Utils' Base64
        // encoding before it is appended.
        String url = ServerURLBuilder.serverURL("obadges/connect/"+ Learner.currentLearner().getUid(), "callback="+ Utils.encodeStringToBase64String("com.example.learningapp.test")).toString();

        context.startActivity(IntentUtils.newShowInBrowserIntent(url));
    }

    public void disconnectFromOpenBadges(Context context)
    {
        DialogUtils.Builder()
                .iconLottie(R.raw.animation_open_badges)
                .title("SettingsViewController.openBadges.disconnect.title")
                .message("SettingsViewController.openBadges.disconnect.message")
                .positive("globals.yes")
                .positiveAction(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The status changes only in onNext, when the logout call emits a
                        // JSONObject. Pressing no leaves the status untouched.
                        Others.logoutOpenBadges().subscribeWith(new SimpleDisposableObserver<JSONObject>() {
                            @Override
                            public void onNext(JSONObject jsonObject) {
                                updateOpenBadgesStatus(OpenBadgesStatus.DISABLED);
                            }
                        });
                    }
                })
                .negative("globals.no")
                .buildAndShow();
    }
}
