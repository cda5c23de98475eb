// Stand-in for the transvod SDK's P2P manager (native P2P library): keeps the app id, account info
// and parameters it is given; the native library is never loaded and no share stats are reported.
package com.yy.transvod.p2p;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class P2pManager {
    private static String appId;
    private static AccountInfo accountInfo;
    private static boolean shareStatsEnable;
    private static OnP2pShareStatsListener shareStatsListener;
    private static final List<String> PARAMETERS = new ArrayList<>();

    public static void setAppId(String id) {
        appId = id;
    }

    public static void updateAccountInfo(AccountInfo info) {
        accountInfo = info;
    }

    public static void setShareStatsEnable(boolean enable) {
        shareStatsEnable = enable;
    }

    public static void setOnP2pShareStatsListener(OnP2pShareStatsListener listener, Looper looper) {
        shareStatsListener = listener;
    }

    public static synchronized void setParameter(String json) {
        PARAMETERS.add(json);
    }

    public static boolean getLoadLibSuccess() {
        return false;
    }
}
