/*
 * Robolectric tests that press MainActivity's buttons or call the managers directly. They check
 * started intents, the newest AlertDialog, EventBus posts and the requests a local TomServer
 * receives. setUp stores a fresh learner and training before each test. The default realm here
 * keeps the Learner object itself, so changing the learner field changes what
 * Learner.currentLearner returns.
 */
package com.cylelix.lom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.cylelix.lom.data.model.impl.Learner;
import com.cylelix.lom.data.model.impl.Training;
import com.cylelix.lom.data.types.OpenBadgesStatus;
import com.cylelix.lom.serverConnection.ServerURLBuilder;
import com.cylelix.lom.utils.authentication.AuthTokenManager;
import com.cylelix.lom.utils.configurationManager.AppConfig;
import com.cylelix.lom.utils.openBadges.OpenBadgesManager;
import com.cylelix.lom.utils.placeholders.PlaceholderManager;
import com.cylelix.lom.utils.preferences.PreferencesUtils;
import com.cylelix.lom.utils.sharingManager.SharingManager;
import com.cylelix.lom.wsTom.okhttpInterceptors.HeaderInterceptor;
import com.cylelix.lom.wsTom.services.api.Others;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import io.realm.Realm;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import tomserver.TomServer;

// Each user action, from MainActivity's buttons where it has one.
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * A test that changes a flag here puts it back before asserting, so a failed assertion cannot
     * leave the flag changed.
     */
    private final AppConfig config = AppConfig.sharedInstance();
    private final Learner learner = new Learner("learner-1", OpenBadgesStatus.ENABLED.getIntValue(), false);
    private MainActivity activity;
    private TomServer server;
    /**
     * Status from the last OpenBadgesEvent, or null when it differed from the learner's stored
     * status at that moment.
     */
    private OpenBadgesStatus posted;

    @Before
    public void setUp() {
        logIn(learner);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Leaves only this learner and one training, whose version 42 is what the contact mail test
     * expects.
     */
    private void logIn(Learner learner) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.copyToRealm(learner);
        realm.copyToRealm(new Training("42"));
        realm.commitTransaction();
    }

    @Subscribe
    public void onOpenBadgesEvent(OpenBadgesManager.OpenBadgesEvent event) {
        posted = learner.getOpenBadgesStatus() == event.openBadgeStatus.getIntValue() ? event.openBadgeStatus : null;
    }

    /**
     * TomServer checks the signature with the secret given here and answers 401 on a mismatch; the
     * tests expect that for any secret other than ServerURLBuilder.serverSecretKey().
     */
    private void startServer(String serverSecretKey) throws Exception {
        server = new TomServer(ServerURLBuilder.serverURL("", null), ServerURLBuilder.apiKey(), serverSecretKey, config.serverApplicationID());
    }

    /**
     * The content view's first child is MainActivity's LinearLayout, which holds the buttons in
     * the order they were added.
     */
    private ViewGroup buttons() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Returns the newest dialog shown so far, which is an older one if the click shows none.
     */
    private AlertDialog click(int button) {
        buttons().getChildAt(button).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Tries at most 200 rounds of 25 ms, about 5 seconds. Idling the main looper on each round
     * delivers the results that observeOn posts there.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void startsWithAButtonForEachUserAction() {
        assertEquals(4, buttons().getChildCount());
        for (int i = 0; i < 4; i++) {
            System.out.println("MainActivity shows the button " + ((Button) buttons().getChildAt(i)).getText());
        }
    }

    @Test
    public void contactMailGoesToTheConfiguredAddressWithTheDiagnostics() {
        Uri contact = Uri.fromParts("mailto", "contact@example.com", null);
        // With a mailto handler registered, IntentChecker finds a mail app, so the mail starts
        // instead of an alert.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, contact), new ResolveInfo());
        click(0);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(contact, mail.getData());
        assertEquals("Learning App", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body ends with the training version, the configured app ID and the device UUID kept
        // in preferences.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Data version : 42\nApp ID : lom-app\nDevice ID : " + PreferencesUtils.getUUID() + "\n----------------------------\n\n"));
    }

    @Test
    public void noMailAppGivesTheLocalizedErrorAndMultiTrainingLeavesOutTheDataVersion() throws Exception {
        // No mailto handler is registered here, so the first button shows the localized no-mail
        // alert.
        assertEquals("No mail app found.", shadowOf(click(0)).getMessage());
        config.config.put("multiTrainingEnabled", true);
        String content = SharingManager.sharedInstance().contactMailContent(activity);
        config.config.put("multiTrainingEnabled", false);
        assertFalse(content.contains("Data version"));
    }

    @Test
    public void sharingOffersTheLocalizedMessageInAChooser() {
        click(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The share goes through a chooser whose wrapped intent carries the localized text and the
        // configured URL.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Learn with Learning App!\nhttps://example.com/app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void notificationOnlyForAnExpiredStatusNotYetNotifiedWithTheFeatureOn() throws Exception {
        OpenBadgesManager manager = OpenBadgesManager.sharedInstance();
        // Expected: EXPIRED gives a notification only while the feature is on and the learner was
        // not yet notified.
        assertFalse(manager.shouldShowOpenBadgeNotification());
        learner.setOpenBadgesStatus(OpenBadgesStatus.EXPIRED.getIntValue());
        assertTrue(manager.shouldShowOpenBadgeNotification());
        config.config.put("openBadgesEnabled", false);
        boolean featureOff = manager.shouldShowOpenBadgeNotification();
        config.config.put("openBadgesEnabled", true);
        assertFalse(featureOff);
        // Replaces the stored learner with one that was already notified; the learner field keeps
        // its EXPIRED status.
        logIn(new Learner("learner-2", OpenBadgesStatus.EXPIRED.getIntValue(), true));
        assertFalse(manager.shouldShowOpenBadgeNotification());
    }

    @Test
    public void activationOpensTheConnectPageOfTheLearner() {
        click(2);
        // Expected: the configured base, the learner's uid and a Base64 callback parameter.
        assertEquals("http://localhost:18089/api/obadges/connect/learner-1?callback=Y29tLmV4YW1wbGUubGVhcm5pbmdhcHAudGVzdA==",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void disconnectionOnlyAfterYesAndAValidSignatureThenTheNextTokenIsSentEvenWithoutALearner() throws Exception {
        startServer("another-secret-key");
        AlertDialog dialog = click(3);
        assertEquals("Disconnect Open Badges", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // TomServer records the headers of every request, rejected or not, so null means
        // cancelling sent nothing.
        assertNull(server.lastRequestHeaders);
        click(3).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once the 401 is logged, the status must still be ENABLED.
        waitFor(() -> !ShadowLog.getLogsForTag("SimpleDisposableObserver").isEmpty());
        assertEquals(OpenBadgesStatus.ENABLED.getIntValue(), learner.getOpenBadgesStatus());

        // The old server stops first because the new one binds the same port.
        server.stop();
        startServer(ServerURLBuilder.serverSecretKey());
        // Registered only around this click, so posted comes from this disconnection.
        EventBus.getDefault().register(this);
        click(3).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> posted == OpenBadgesStatus.DISABLED);
        EventBus.getDefault().unregister(this);

        // The token saved from the last answer must go out on the next call, which then stores the
        // server's new one.
        String token = AuthTokenManager.retrieveAuthenticationToken(learner);
        var next = Others.logoutOpenBadges().test();
        waitFor(() -> next.valueCount() == 1);
        assertEquals(token, server.lastRequestHeaders.getFirst(HeaderInterceptor.AUTH_TOKEN));
        assertNotEquals(token, AuthTokenManager.retrieveAuthenticationToken(learner));

        // With no learner left in the realm, the call must still get its answer.
        Realm.getDefaultInstance().deleteAll();
        var withoutLearner = Others.logoutOpenBadges().test();
        waitFor(() -> withoutLearner.valueCount() == 1);
    }

    @Test
    public void placeholdersAreFilledByTheirStrategy() {
        // {{APPLICATION_VERSION}} becomes the app version while an unknown {{X}} is left, even
        // with null identifier, training and sequence.
        assertEquals("v1.5.0 {{X}}", PlaceholderManager.replacePlaceholders("v{{APPLICATION_VERSION}} {{X}}", activity, null, null, null));
    }

    @Test
    public void optedOutRequestGoesWithoutTomHeadersAndItsTokenIsIgnored() throws Exception {
        AuthTokenManager.updateAuthenticationToken(learner, "kept");
        Request[] sent = new Request[1];
        // Because it is added after HeaderInterceptor, this interceptor sees the request as
        // HeaderInterceptor passes it on, and it answers in place of a server with a next token.
        new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).addInterceptor(chain -> {
            sent[0] = chain.request();
            return new Response.Builder().request(sent[0]).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .header("X-TOM-NEXT-TOKEN", "ignored").body(ResponseBody.create(null, "")).build();
        }).build().newCall(new Request.Builder().url("http://localhost/").header(HeaderInterceptor.PREVENT_TOM_HEADER, "1").build()).execute();
        // Not even the opt-out marker may reach it, and the answer's next token must not replace
        // the stored one.
        assertEquals("[]", sent[0].headers().names().toString());
        assertEquals("kept", AuthTokenManager.retrieveAuthenticationToken(learner));
    }
}
