// Stand-in for the statistics SDK (com.yy.hiidostatis, not served): reports are written to the log, nothing is sent.
package com.yy.hiidostatis.defs;

import android.content.Context;
import android.util.Log;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;

public class StatisAPI {
    private StatisOption option;

    public void init(Context context, StatisOption option) {
        this.option = option;
    }

    public void reportStatisticContent(String act, StatisContent content, boolean appendCommon, boolean immediate) {
        Log.i("StatisAPI", (option == null ? "" : option.getAppkey()) + " " + act + " " + content);
    }
}
