/*
 * Writes and reads plain text on the system clipboard. fetchClipboardText picks the read path: at
 * API level P and above it calls getTextFromClipboardAndroidQ, which posts the read onto the
 * current activity's decor view so it runs on the main thread, and below P it reads at once
 * through getClipboardText. Results reach the caller's Function; after the null-function check,
 * the handled failures in getTextFromClipboardAndroidQ deliver "" rather than null, while
 * getClipboardText can return null. getCurrentClipboardText reads through the application context
 * from BasicConfig and catches nothing.
 */
package com.yy.mobile.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;

import java.util.Arrays;

/**
 * 剪贴板
 *
 */
public class ClipboardUtil {
    public static final String TAG = "ClipboardUtil";

    /**
     * Any failure, including a null context, is caught as Throwable and only logged.
     */
    public static void setClipboardText(Context context, String content) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) {
                return;
            }
            ClipData mClipData = ClipData.newPlainText("content", content);
            cm.setPrimaryClip(mClipData);
            // In debuggable builds each write logs the current stack trace at error level, so the
            // caller that replaced the clipboard shows in the log.
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.error(TAG, "clean by?" + Arrays.toString(Thread.currentThread().getStackTrace()));
            }
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "err happend", e);
        }
    }

    public static void getTextFromClipboardAndroidQ(final Context ctx,
                                                    final Function function) {
        // With a null function nothing is called back at all.
        if (function == null) {
            MLog.info(TAG, "getTextFroClipFromAndroidQ function is null");
            return;
        }
        // Read the clipboard once the current activity's window is attached
        final Runnable clipboardRunnable = new Runnable() {
            @Override
            public void run() {
                if (ctx == null) {
                    MLog.info(TAG, "getTextFroClipFromAndroidQ context is null");
                    function.onTextReady("");
                } else {
                    final ClipboardManager clipboardManager =
                            (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                    boolean hasPrimaryClip;
                    try {
                        // hasPrimaryClip is called before the null check below, so a null manager
                        // throws here, is caught and counts as no clip.
                        hasPrimaryClip = clipboardManager.hasPrimaryClip();
                    } catch (Exception e) {
                        hasPrimaryClip = false;
                        MLog.errorWithThrowableTag(TAG, "getTextFroClipFromAndroidQ# ", e);
                    }
                    if (clipboardManager == null || !hasPrimaryClip) {
                        MLog.info(TAG, "getTextFroClipFromAndroidQ clipboardManager is null"
                                + " or has not primaryClip");
                        function.onTextReady("");
                    } else {
                        ClipData clipData = null;
                        try {
                            // A failure from getPrimaryClip leaves clipData null, which the next
                            // check turns into "".
                            clipData = clipboardManager.getPrimaryClip();
                        } catch (Throwable e) {
                            MLog.error(TAG, "DeadSystemException ");
                        }
                        if (clipData == null || clipData.getItemCount() < 1) {
                            MLog.info(TAG, "getTextFroClipFromAndroidQ clipData is null or"
                                    + " itemCount less than 1");
                            function.onTextReady("");
                        } else {
                            // Only the first item is read; getText is null for items holding only
                            // a URI or intent, which gives "".
                            final ClipData.Item itemAt = clipData.getItemAt(0);
                            if (itemAt == null) {
                                MLog.info(TAG, "getTextFroClipFromAndroidQ ClipData.Item is null");
                                function.onTextReady("");
                                return;
                            }

                            CharSequence charSequence = itemAt.getText();
                            if (TextUtils.isEmpty(charSequence)) {
                                function.onTextReady("");
                            } else {
                                function.onTextReady(charSequence.toString());
                            }
                        }
                    }
                }
            }
        };

        // These early exits call function synchronously, while the posted read calls it later on
        // the main thread.
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        if (activity == null) {
            MLog.info(TAG, "getTextFroClipFromAndroidQ activity is null");
            function.onTextReady("");
            return;
        }

        try {
            Window window = activity.getWindow();
            if (window == null) {
                MLog.info(TAG, "getTextFroClipFromAndroidQ window is null");
                function.onTextReady("");
                return;
            }

            View decorView = window.getDecorView();
            if (decorView == null) {
                MLog.info(TAG, "getTextFroClipFromAndroidQ decorView is null");
                function.onTextReady("");
                return;
            }
            decorView.post(clipboardRunnable);
        } catch (Throwable throwable) {
            MLog.errorWithThrowableTag(TAG, "err getTextFroClipFromAndroidQ", throwable);
            function.onTextReady("");
        }
    }

    public static String getClipboardText(Context context) {
        // content starts as "" so the catch below returns "" when getSystemService or getText
        // throws.
        CharSequence content = "";
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) {
                return "";
            }
            content = cm.getText();
            if (content != null) {
                return content.toString();
            }
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "err happend", e);
            return content.toString();
        }
        // Reached only when getText returned null, so an empty clipboard yields null here, not "".
        return null;
    }


    public static void fetchClipboardText(final Context context, Function function) {
        // Below P function must be non-null, since it is called with no check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getTextFromClipboardAndroidQ(context, function);
        } else {
            function.onTextReady(getClipboardText(context));
        }
    }


    public static String getCurrentClipboardText() {
        String content = "";
        final ClipboardManager clipboardManager =
                (ClipboardManager) BasicConfig.getInstance().getAppContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
        // Unlike getTextFromClipboardAndroidQ, failures from hasPrimaryClip or getPrimaryClip
        // propagate to the caller, and the read runs on the caller's thread.
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            final ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() >= 1) {
                final ClipData.Item itemAt = clipData.getItemAt(0);
                if (itemAt == null) {
                    return "";
                }
                final CharSequence charSequence = itemAt.getText();
                if (TextUtils.isEmpty(charSequence)) {
                    return "";
                } else {
                    return charSequence.toString();
                }
            }
        }
        // "" when there is no manager, no clip or no items.
        return content;
    }

    /**
     * Receives "" for no text on the P-and-above path, but may receive null below P when
     * getClipboardText returns null.
     */
    public interface Function {
        void onTextReady(String text);
    }

}
