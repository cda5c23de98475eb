package com.yy.mobile.baseapi;

import com.yy.mobile.util.log.MLog;

/**
 * The id of the host app the plug-in runs in, set by the entrance at start and sent in each
 * protocol head.
 */
public class HostId {

    public static final String TAG = "HostId";

    public static String hostId;

    public static String getHostId() {
        return hostId;
    }

    public static void setHostId(String id) {
        MLog.info(TAG, "setHostId hostId : " + id);
        HostId.hostId = id;
    }
}
