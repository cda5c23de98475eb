// Stands in for the AndPermission library (no registry serves it): its log hook (a) and the granted-permission check (b).
package com.yanzhenjie.permission;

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
}
