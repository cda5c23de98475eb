package com.baidu.xirang.swanapp.impl.nightmodel;

import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.common.runtime.AppRuntime;

/**
 * Tells the app's own components that the night-mode state changed (e.g. as synced from a
 * mini-program): an in-app broadcast {@link #ACTION_NIGHT_MODE_CHANGED} carrying
 * {@link #EXTRA_IS_NIGHT_MODE}.
 */
public final class NightModeHelper {
    public static final String ACTION_NIGHT_MODE_CHANGED = "com.baidu.xirang.action.NIGHT_MODE_CHANGED";
    public static final String EXTRA_IS_NIGHT_MODE = "is_night_mode";

    private NightModeHelper() {
    }

    public static void sendNightModeChangeBroadcast(boolean isNightMode) {
        Context context = AppRuntime.getAppContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_NIGHT_MODE_CHANGED);
        // Kept inside this app: only its own receivers hear it.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_IS_NIGHT_MODE, isNightMode);
        context.sendBroadcast(intent);
    }
}
