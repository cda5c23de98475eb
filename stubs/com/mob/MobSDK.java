// Stand-in for MobSDK, ShareSDK's base (share, outside code).
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;
    private static boolean sPolicyGranted;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * The callback is never called, unlike MobSDK's.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        sPolicyGranted = granted;
    }
}
