// Stands in for the AndPermission library (no registry serves it): its log hook (a), the always-denied check (a)
// and the granted-permission check (b).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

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
}
