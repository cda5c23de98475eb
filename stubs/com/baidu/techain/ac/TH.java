// Stand-in for the push SDK's TH (outside code): no push service here, so every call on a plugin
// answers onError.
package com.baidu.techain.ac;

import android.content.Context;

public class TH {
    private static boolean sAgreed;

    public static void setAgreePolicy(Context context, boolean agree) {
        sAgreed = agree;
    }

    public static void init(Context context, String appId, String appKey, int... pluginIds) {
    }

    public static void tinvoke(int pluginId, String method, Callback callback) {
        if (callback != null) {
            callback.onError("push service not available");
        }
    }
}
