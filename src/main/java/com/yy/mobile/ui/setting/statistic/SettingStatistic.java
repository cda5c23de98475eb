/*
 * Static helpers that send settings events to the statistics core under a fixed app id and the
 * current user's uid, with any string values attached as numbered properties.
 */
package com.yy.mobile.ui.setting.statistic;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class SettingStatistic {
    // appId
    public final static String appId = "51401";

    /**
     * Always throws, so the class can only be used through its static methods.
     */
    public SettingStatistic() {
        throw new IllegalStateException("good bye");
    }

    public static void reportLongValue(long value) {
        report("0001", String.valueOf(value));
    }

    public static void reportEvent() {
        report("0002");
    }

    public static void reportIntValue(int value) {
        report("0004", String.valueOf(value));
    }


    /**
     * Values are stored in order as key1, key2 and so on; for example, reportLongValue(42) sends
     * event "0001" with key1="42". With no values, the overload that takes no property is called
     * instead.
     */
    public static void report(String eventId, String... keyValues) {
        if (keyValues.length > 0) {
            Property property = new Property();
            for (int i = 0; i < keyValues.length; i++) {
                property.putString("key" + (i + 1), keyValues[i]);
            }
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), appId, eventId, property);
        } else {
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), appId, eventId);
        }
    }
}
