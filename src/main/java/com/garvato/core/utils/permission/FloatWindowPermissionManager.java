package com.garvato.core.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.yy.mobile.util.log.MLog;

/**
 * Checks and asks for the permission to draw floating windows over other apps.
 */
public class FloatWindowPermissionManager {

    private static final String TAG = "FloatWindowPermissionManager";
    private static final FloatWindowPermissionManager INSTANCE = new FloatWindowPermissionManager();

    public static FloatWindowPermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context) {
        return context != null && Settings.canDrawOverlays(context);
    }

    public boolean checkPermission(Context context) {
        return hasPermission(context);
    }

    /** Opens the system page where the user grants the permission to this app. */
    public void requestPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            MLog.error(TAG, "requestPermission failed: " + e);
        }
    }
}
