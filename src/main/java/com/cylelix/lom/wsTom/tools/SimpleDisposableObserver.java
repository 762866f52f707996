/*
 * Subclasses only need onNext: errors are logged under the tag SimpleDisposableObserver, which
 * AppTest waits on, and completion does nothing.
 */
package com.cylelix.lom.wsTom.tools;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

/**
 * Logs errors, ignores completion.
 */
public abstract class SimpleDisposableObserver<T> extends DisposableObserver<T> {
    @Override
    public void onError(Throwable e) {
        Log.e("SimpleDisposableObserver", "Web service call failed", e);
    }

    @Override
    public void onComplete() {
    }
}
