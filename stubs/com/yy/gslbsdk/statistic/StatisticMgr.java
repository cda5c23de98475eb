// Stand-in for the HTTP-DNS SDK (com.yy.gslbsdk, not served): the statistics hook its callers implement.
package com.yy.gslbsdk.statistic;

import java.util.Map;

public class StatisticMgr {
    public interface IGslbStatistic {
        void onStatistic(Map<String, String> map);
    }
}
