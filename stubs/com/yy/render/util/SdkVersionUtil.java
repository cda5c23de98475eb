// Stand-in for the YY remote-render SDK's version check (com.yy.render.util), which is outside code.
package com.yy.render.util;

import android.os.Build;

public final class SdkVersionUtil {
    private SdkVersionUtil() {
    }

    public static boolean isSdkVersionEqualOrBelow23() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
    }
}
