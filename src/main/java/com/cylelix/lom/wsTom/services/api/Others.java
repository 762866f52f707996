/*
 * Runs a blocking OkHttp call to obadges/logout on the io scheduler and delivers the parsed JSON
 * on the main thread through a Handler. The shared client passes every request through
 * HeaderInterceptor.
 */
package com.cylelix.lom.wsTom.services.api;

import android.os.Handler;
import android.os.Looper;

import com.cylelix.lom.serverConnection.ServerURLBuilder;
import com.cylelix.lom.wsTom.okhttpInterceptors.HeaderInterceptor;

import org.json.JSONObject;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * TOM web services, called off the main thread.
 */
public class Others {
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();

    public static Observable<JSONObject> logoutOpenBadges() {
        // The URL is built when logoutOpenBadges is called, not at subscribe time, while each
        // subscription makes a new call.
        Request request = new Request.Builder().url(ServerURLBuilder.serverURL("obadges/logout", null)).build();
        return Observable.fromCallable(() -> {
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status ends in onError, as does a body that is not JSON; the
                    // response is closed in every case.
                    throw new IOException("HTTP " + response.code());
                }
                return new JSONObject(response.body().string());
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post));
    }
}
