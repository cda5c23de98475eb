// Stand-in for the Baidu poly cashier SDK's statistics uploader (com.baidu.poly.statistics), which is outside code:
// there is no statistics server, so events are only logged.
package com.baidu.poly.statistics;

import android.util.Log;

public final class StatisticsUtil {
    private static final String TAG = "PolyStatistics";

    private StatisticsUtil() {
    }

    public static void event(StatisticsData data) {
        if (data != null) {
            Log.i(TAG, "event " + data.getId() + " " + data.getContent());
        }
    }
}
