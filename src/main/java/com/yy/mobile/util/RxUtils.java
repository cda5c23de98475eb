package com.yy.mobile.util;

import com.yy.mobile.util.log.MLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Error consumers that log instead of crashing, and null-safe disposal.
 */
public class RxUtils {

    public static Consumer<Throwable> errorConsumer(final String tag) {
        return errorConsumer(tag, "");
    }

    public static Consumer<Throwable> errorConsumer(final String tag, final String message) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                MLog.errorWithThrowableTag(tag, message, throwable);
            }
        };
    }

    public static Consumer<Throwable> errorHandler(String tag) {
        return errorConsumer(tag);
    }

    public static Consumer<Throwable> createErrorConsumer(String tag) {
        return errorConsumer(tag);
    }

    public static Consumer<Throwable> logErrorConsumer(String tag, String message) {
        return errorConsumer(tag, message);
    }

    /** Logs an error seen inside an error callback. */
    public static void logError(String tag, String message) {
        MLog.error(tag, message);
    }

    public static void logError(String tag) {
        logError(tag, "");
    }

    public static boolean isDisposed(Disposable disposable) {
        return disposable == null || disposable.isDisposed();
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static void safeDispose(Disposable disposable) {
        dispose(disposable);
    }
}
