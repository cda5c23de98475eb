// Stand-in for the statistics SDK's metrics handler (com.yy.hiidostatis, outside code): keeps the
// return codes reported to each added worker in memory instead of sending them.
package com.yy.hiidostatis.defs.handler;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MetricsHandler {
    public final String appId;
    public final String ver;
    public final long expire;
    public final Map<String, List<String>> workers = new HashMap<>();

    public MetricsHandler(Context context, String appId, String ver, long expire) {
        this.appId = appId;
        this.ver = ver;
        this.expire = expire;
    }

    public synchronized boolean addMetricsWorker(String name, long interval) {
        if (workers.containsKey(name)) {
            return false;
        }
        workers.put(name, new ArrayList<String>());
        return true;
    }

    /** False when no worker of that name was added. */
    public synchronized boolean reportReturnCode(String worker, int scode, String uri, long time, String code,
                                                 Map<String, String> extra) {
        List<String> reports = workers.get(worker);
        if (reports == null) {
            return false;
        }
        reports.add(scode + " " + uri + " " + time + " " + code + " " + extra);
        return true;
    }
}
