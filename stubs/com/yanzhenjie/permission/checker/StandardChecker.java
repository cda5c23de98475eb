// Stands in for AndPermission's permission checker (no registry serves the library): asks the system whether each
// permission is granted.
package com.yanzhenjie.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

public class StandardChecker {
    public boolean hasPermission(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
