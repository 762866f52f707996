/*
 * OkHttp interceptor that adds device, learner and app headers to each request. When an API key is
 * configured, it also adds signed session headers: a timestamp, a nonce, a hash, the API key and
 * an auth token. After the response, a non-empty next-token header replaces the stored token of
 * the current learner. A request carrying the PreventTomHeader marker skips all of this: only the
 * marker is removed, and the response headers are ignored. Configuration values are cached per
 * instance by reset in the constructor. The device id and random generator are static and shared
 * by all instances.
 */
package com.cylelix.lom.wsTom.okhttpInterceptors;

import android.os.Build;
import android.text.TextUtils;

import com.cylelix.framework.platform.PlatformUtils;
import com.cylelix.lom.data.model.impl.Learner;
import com.cylelix.lom.serverConnection.ServerURLBuilder;
import com.cylelix.lom.utils.Utils;
import com.cylelix.lom.utils.authentication.AuthTokenManager;
import com.cylelix.lom.utils.configurationManager.AppConfig;
import com.cylelix.lom.utils.localization.LocalizationManager;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class HeaderInterceptor implements Interceptor {

    private static final String PLATFORM = "X-TOM-PLATFORM";
    private static final String DEVICE = "X-TOM-DEVICE";
    private static final String OS_VERSION = "X-TOM-OS-VERSION";
    private static final String DEVICE_PLATFORM = "X-TOM-DEVICE-PLATFORM";
    private static final String DEVICE_LANGUAGE = "X-TOM-DEVICE-LANGUAGE";
    public static final String APPLICATION_LANGUAGE = "X-TOM-APPLICATION-LANGUAGE";
    public static final String LEARNER_ID = "X-TOM-LEARNER-ID";
    private static final String APPLICATION_VERSION = "X-TOM-APPLICATION-VERSION";
    private static final String BUILD_VERSION = "X-TOM-APPLICATION-BUILD-VERSION";
    private static final String APPLICATION_PLATFORM_VERSION = "X-TOM-APPLICATION-PLATFORM-VERSION";
    private static final String API_KEY = "X-TOM-API-KEY";
    private static final String APPLICATION_ID = "X-TOM-APP";
    private static final String RTS = "X-TOM-RTS";
    private static final String NONCE = "X-TOM-NONCE";
    private static final String API_HASH = "X-TOM-API-HASH";
    private static final String RELEASE_NAME = "X-TOM-RELEASE-NAME";
    private static final String CONTENT_TYPE = "content-type";
    public static final String AUTH_TOKEN = "X-TOM-AUTH-TOKEN";
    /**
     * A local marker only. Any non-empty value opts the request out, and the header is stripped
     * before the request is sent.
     */
    public static final String PREVENT_TOM_HEADER = "PreventTomHeader";
    private static final String TOM_NEXT_TOKEN_KEY = "X-TOM-NEXT-TOKEN";

    private String applicationId;
    private String apiKey;
    private String serverSecretKey;
    private String versionCode;
    private String platformVersion;
    /**
     * Static, so every instance shares one device id and one SecureRandom, both filled by
     * buildStaticItems.
     */
    private static String udid;
    private static Random randomHat;

    public HeaderInterceptor() {
        reset();
    }


    /**
     * Each is filled only when missing, so later constructions reuse the values that already
     * exist.
     */
    private static void buildStaticItems() {
        if (TextUtils.isEmpty(udid)) {
            udid = PlatformUtils.getAndroidUdid();
        }
        if (randomHat == null) {
            randomHat = new SecureRandom();
        }
    }

    /**
     * The nonce hashes the device id, a random long, the millisecond time and the learner uid with
     * SHA-256. The uid is empty when no learner is logged in.
     */
    private static String generateNonce(long time, Learner learner) {
        return Utils.sha256(udid + randomHat.nextLong() + time + (learner == null ? "" : learner.getUid()));
    }

    /**
     * Values are read once here, so later changes in ServerURLBuilder or AppConfig are not seen by
     * this instance's cached fields.
     */
    private void reset() {
        buildStaticItems();
        versionCode = String.valueOf(8);
        apiKey = ServerURLBuilder.apiKey();
        platformVersion = String.valueOf(11);
        applicationId = AppConfig.sharedInstance().serverApplicationID();
        serverSecretKey = ServerURLBuilder.serverSecretKey();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        boolean preventTomHeader = !TextUtils.isEmpty(originalRequest.header(PREVENT_TOM_HEADER));
        // Builder.header replaces any existing value with the same name rather than adding a
        // second one.
        Request request = preventTomHeader ? originalRequest.newBuilder().removeHeader(PREVENT_TOM_HEADER).build() : addHeaders(originalRequest).build();
        Response response = chain.proceed(request);
        // Token rotation runs only for requests that went out with these headers.
        if (!preventTomHeader) {
            updateAuthInformation(response.headers());
        }
        return response;
    }

    private Request.Builder addHeaders(Request request) {
        Request.Builder requestBuilder = request.newBuilder();
        addDeviceHeaders(requestBuilder);
        Learner currentLearner = Learner.currentLearner();
        addUserHeaders(requestBuilder, currentLearner);
        addAppHeaders(requestBuilder);
        // The live API key decides whether session headers are added, but the value sent is the
        // one cached by reset.
        if(!TextUtils.isEmpty(ServerURLBuilder.apiKey())) {
            addSessionHeaders(requestBuilder, request, currentLearner);
        }
        return requestBuilder;
    }

    private void addDeviceHeaders(Request.Builder builder) {
        builder.header(PLATFORM, Build.PRODUCT);
        builder.header(DEVICE, Build.MODEL);
        builder.header(OS_VERSION, Build.VERSION.RELEASE);
        builder.header(DEVICE_PLATFORM, "Android");
        builder.header(DEVICE_LANGUAGE, Locale.getDefault().toString());
        builder.header(APPLICATION_LANGUAGE, LocalizationManager.sharedInstance().getCurrentLanguageCode());
    }

    private void addUserHeaders(Request.Builder builder, Learner learner) {
        if(learner != null && !TextUtils.isEmpty(learner.getUid())) {
            builder.header(LEARNER_ID, learner.getUid());
        }
    }

    private void addAppHeaders(Request.Builder builder) {
        builder.header(APPLICATION_VERSION, "1.5.0");
        builder.header(BUILD_VERSION, versionCode);
        builder.header(APPLICATION_PLATFORM_VERSION, platformVersion);
        builder.header(APPLICATION_ID, applicationId);
        builder.header(RELEASE_NAME, "19.6.1");
        builder.header(CONTENT_TYPE, "application/json");
    }

    private void addSessionHeaders(Request.Builder builder, Request request, Learner learner) {
        String body = getBody(request);
        String fullUrl = body + request.url().toString();
        long time = System.currentTimeMillis();
        // Whole seconds, truncated. For example, 1234567 ms gives "1234". The nonce uses the
        // millisecond value instead.
        String rts = String.valueOf((long) (time / 1000.0));
        String nonce = generateNonce(time, learner);
        builder.header(RTS, rts);
        builder.header(NONCE, nonce);
        builder.header(API_HASH, buildApiHash(fullUrl, rts, nonce));
        builder.header(API_KEY, apiKey);

        String configurationAuthToken = AuthTokenManager.retrieveAuthenticationToken(learner);
        // A token already set on the request by the caller is kept. The stored token only fills
        // the gap, and nothing is added when there is none.
        if(configurationAuthToken != null && TextUtils.isEmpty(request.header(AUTH_TOKEN))) {
            builder.header(AUTH_TOKEN, configurationAuthToken);
        }
    }

    /**
     * A null body makes writeTo throw. That is caught, so the method returns "" rather than
     * failing the request.
     */
    private String getBody(Request request) {
        try {
            Buffer buffer = new Buffer();
            RequestBody body = request.body();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (Exception e) {
            return "";
        }
    }

    // Signature of secret key, timestamp, app id, MD5 of body + URL and nonce
    private String buildApiHash(String fullUrl, String rts, String nonce) {
        // Changing the order or the members of this concatenation changes every signature
        // produced.
        return Utils.sha256(serverSecretKey + rts + applicationId + Utils.md5(fullUrl) + nonce);
    }

    /**
     * A missing or empty value leaves the stored token unchanged. The learner is read again here,
     * not reused from when the request was built.
     */
    private void updateAuthInformation(Headers responseHeaders) {
        String nextToken = responseHeaders.get(TOM_NEXT_TOKEN_KEY);
        if(!TextUtils.isEmpty(nextToken)) {
            AuthTokenManager.updateAuthenticationToken(Learner.currentLearner(), nextToken);
        }
    }
}
