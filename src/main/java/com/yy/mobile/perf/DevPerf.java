package com.yy.mobile.perf;

import com.yy.mobile.perf.log.Log;

/**
 * The developer performance monitor: started only for debuggable builds, where it logs the start.
 */
public class DevPerf {
    private static final DevPerf INSTANCE = new DevPerf();

    public static DevPerf getInstance() {
        return INSTANCE;
    }

    public void init(String version, String appId, boolean debuggable) {
        if (debuggable) {
            Log.info("DevPerf", "dev perf %s started for %s", version, appId);
        }
    }
}
