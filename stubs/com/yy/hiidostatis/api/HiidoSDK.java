// Stand-in for the statistics SDK (HiidoSDK, outside code): keeps the reports it is given in memory
// instead of sending them to the statistics server.
package com.yy.hiidostatis.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HiidoSDK {
    private static final HiidoSDK INSTANCE = new HiidoSDK();

    public final List<String> reports = new ArrayList<>();

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    public synchronized void reportReturnCode(int scode, String uri, long timeConsumption, String code, Map<String, String> moreInfo) {
        reports.add("returnCode " + scode + " " + uri + " " + timeConsumption + " " + code + " " + moreInfo);
    }
}
