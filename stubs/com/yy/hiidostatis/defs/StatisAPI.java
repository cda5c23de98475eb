// Stand-in for the statistics SDK (com.yy.hiidostatis, not served): reports are kept in HiidoSDK.reports, nothing is sent.
package com.yy.hiidostatis.defs;

import android.content.Context;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;

public class StatisAPI {
    private StatisOption option;

    public void init(Context context, StatisOption option) {
        this.option = option;
    }

    /**
     * appendCommon and immediate are ignored here; the line is only kept in memory, where the SDK
     * would send the report.
     */
    public void reportStatisticContent(String act, StatisContent content, boolean appendCommon, boolean immediate) {
        HiidoSDK hiido = HiidoSDK.instance();
        synchronized (hiido) {
            hiido.reports.add((option == null ? "" : option.getAppkey()) + " " + act + " " + content);
        }
    }

    public void reportStatisticContentTemporary(String act, StatisContent content, boolean appendCommon, boolean immediate) {
        reportStatisticContent(act, content, appendCommon, immediate);
    }
}
