// Stand-in for the sign-in SDK's statistics hook (outside code): keeps the app identity it is
// started with; nothing is reported.
package com.yy.udbauth.monitor;

import android.content.Context;

public class HiidoManager {
    private static final HiidoManager INSTANCE = new HiidoManager();
    private String appId;
    private String appKey;
    private long uid;

    public static HiidoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initHiido(Context context, String appId, String appKey, long uid) {
        this.appId = appId;
        this.appKey = appKey;
        this.uid = uid;
    }
}
