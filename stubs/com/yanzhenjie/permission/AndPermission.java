// Stands in for the AndPermission library (no registry serves it): its log hook (a), the always-denied check
// (a, hasAlwaysDeniedPermission) and the granted-permission check (b, hasPermissions).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

import com.yanzhenjie.permission.logger.PMLog;

public class AndPermission {
    public static void a(PMLog.ILog logger) {
        PMLog.setLogger(logger);
    }

    public static boolean b(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Always denied: not granted, and the activity would show no rationale for it any more. */
    public static boolean a(Context context, String... permissions) {
        if (!(context instanceof Activity)) return false;
        for (String permission : permissions) {
            if (!b(context, permission) && !((Activity) context).shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return b(context, permissions);
    }

    public static boolean hasPermissions(Context context, String[]... groups) {
        for (String[] group : groups) {
            if (!b(context, group)) return false;
        }
        return true;
    }

    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        return a(context, permissions.toArray(new String[0]));
    }
}
