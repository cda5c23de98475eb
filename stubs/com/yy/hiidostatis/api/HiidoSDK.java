// Stand-in for the statistics SDK (com.yy.hiidostatis, not served): device id kept in preferences; reports go to the log.
package com.yy.hiidostatis.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.hiidostatis.defs.StatisAPI;

import java.util.UUID;

public class HiidoSDK {
    private static final HiidoSDK INSTANCE = new HiidoSDK();

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    public StatisAPI createNewStatisApi() {
        return new StatisAPI();
    }

    public synchronized String getHdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("hiido_stub", Context.MODE_PRIVATE);
        String hdid = prefs.getString("hdid", null);
        if (hdid == null) {
            hdid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("hdid", hdid).apply();
        }
        return hdid;
    }
}
