// Stand-in for the status-bar library's cutout check (com.yy.immersion.CutoutUtils): reads the system's built-in display cutout setting.
package com.yy.immersion;

import android.content.res.Resources;

public class CutoutUtils {
    public static boolean hasCutout() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return id != 0 && !res.getString(id).isEmpty();
    }

    public static boolean hasNotch() {
        return hasCutout();
    }
}
