/*
 * Shows toasts while suppressing a repeat of the same text within a time window. The static fields
 * lastMessage and lastShowTime are shared state: each throttled call compares its text with
 * lastMessage and its time with lastShowTime. showToastWithDuration, showToastOrUpdate and
 * setLastMessage change that state, so later throttled calls are shown or suppressed accordingly.
 * The plain showToast overloads all end in showThrottledToast with a 3000 ms window and a centered
 * toast.
 */
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.widget.toast.Toast;

/**
 * Toast提示工具, 用于提供Toast显示出的短时间内相同的提示信息.
 */
public class SingleToastUtil {
    /**
     * Null until a message is first recorded; while it is null, the next throttled call always
     * shows.
     */
    public static String lastMessage = null;
    public static long lastShowTime = 0;

    /**
     * 提示toast，开发者不用传Activity
     * @param resId 提示内容的资源ID
     */
    public static void showToast(int resId) {
        Context context = BasicConfig.getInstance().getAppContext();
        showToast(context, context.getString(resId));
    }

    /**
     * 显示提示信息
     * @param message 提示信息
     */
    public static void showToast(String message) {
        showToastDefault(message);
    }


    /**
     * 显示提示信息
     * @param message      提示信息
     */
    public static void showToast(Context context, String message) {
        showToastDefault(message);
    }

    /**
     * Uses the view-based overload with no custom view, so the toast is centered on screen.
     */
    public static void showToastDefault(String message) {
        showThrottledToast(message, 3000);
    }

    /**
     * 提示toast
     * @param context 调用的activity
     * @param resId   提示内容的资源ID
     */
    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /**
     * 根据当前lastMessage是否为空判定是否显示toast或者更新showToast中传入的会话
     * 解决由于通过SingleToastUtil.setLastMessage()去更新lastMessage时，lastMessage为空时，无法更新的问题
     * setLastMessage()第一次使用前使用该方法主动调用一次，主动show一个toast来打开这个入口
     */
    public static void showToastOrUpdate(Context context, String message) {
        // When a message is already recorded, this only replaces it without showing anything, so a
        // following throttled call with the same text inside its window is suppressed.
        if (lastMessage == null) {
            showToast(context, message);
        } else {
            lastMessage = message;
            setLastMessage(message);
        }

    }

    /**
     * 设置当前显示的提示信息
     * @param message 提示信息
     */
    public static synchronized void setLastMessage(CharSequence message) {
        // A non-String CharSequence such as a SpannableString leaves lastMessage unchanged.
        if (message instanceof String) {
            lastMessage = (String) message;
        }
    }

    /**
     * Shows the message at once (not throttled): a short toast for durations up to 2000 ms, a long
     * one above. The message becomes lastMessage for the throttled calls that follow.
     */
    public static void showToastWithDuration(Context context, String message, long durationMs) {
        Context appContext = context != null ? context : BasicConfig.getInstance().getAppContext();
        if (appContext == null) {
            return;
        }
        lastMessage = message;
        lastShowTime = System.currentTimeMillis();
        Toast.makeText(appContext, message, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showThrottledToast(String message, long timeSpan) {
        showThrottledToast(message, null, timeSpan);
    }

    /**
     * @param context  context
     * @param message  show message,
     * @param timeSpan timespan which decide how long will this toast not show.
     */
    public static void showThrottledToast(Context context, String message, long timeSpan) {
        // Same throttling as the view overload below, but with default toast gravity; the toast is
        // built on the application context.
        if (lastMessage == null) {
            if (BasicConfig.getInstance().getAppContext() == null) {
                return;
            }
            lastMessage = message;
            Toast.makeText(BasicConfig.getInstance().getAppContext(), message, Toast.LENGTH_LONG).show();
            lastShowTime = System.currentTimeMillis();
        } else if (message.equals(lastMessage)) {
            long now = System.currentTimeMillis();
            if (now - lastShowTime > timeSpan) {
                lastShowTime = now;
                Toast.makeText(BasicConfig.getInstance().getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        } else {
            lastShowTime = System.currentTimeMillis();
            lastMessage = message;
            Toast.makeText(BasicConfig.getInstance().getAppContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @param message  show message,
     * @param view     can set a view here
     * @param timeSpan timespan which decide how long will this toast not show.
     */
    public static void showThrottledToast(String message, View view, long timeSpan) {
        // There are three cases: no recorded message, the same message, or a different one. With a
        // 3000 ms window, showing "A" at 0 ms means "A" at 2000 ms is suppressed and "A" at 3500
        // ms is shown. "B" is shown at once and becomes the new lastMessage.
        if (lastMessage == null) {
            if (BasicConfig.getInstance().getAppContext() == null) {
                return;
            }
            lastMessage = message;
            Toast toast = Toast.makeText(BasicConfig.getInstance().getAppContext(), message, Toast.LENGTH_LONG);
            if (view != null) {
                toast.setView(view);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else if (message.equals(lastMessage)) {
            long now = System.currentTimeMillis();
            // The comparison is strictly greater, so a repeat exactly timeSpan ms later is still
            // suppressed. Suppressed calls do not move lastShowTime, so the window counts from the
            // last toast actually shown.
            if (now - lastShowTime > timeSpan) {
                lastShowTime = now;
                Toast toast = Toast.makeText(BasicConfig.getInstance().getAppContext(), message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                if (view != null) {
                    toast.setView(view);
                }
                toast.show();
            }
        } else {
            lastShowTime = System.currentTimeMillis();
            lastMessage = message;
            Toast toast = Toast.makeText(BasicConfig.getInstance().getAppContext(), message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            if (view != null) {
                toast.setView(view);
            }
            toast.show();
        }
    }

}
