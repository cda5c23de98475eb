/*
 * Top-level statistics message that pairs one StatisticsTraceCommonMsg with an array of module
 * messages. The array is typed BaseJsonMsg[], so module messages of different classes can share
 * it, and setStatisticsEventInfo sets both sections together.
 */
package com.baidu.aihome.flutter.statistics;

import com.baidu.xirang.framework.message.BaseJsonMsg;

/**
 *
 *  Common_section - StatisticsTraceCommonMsg
 *  Module_section - StatisticsTraceXXXXXMsg[]
 */
@BaseJsonMsg.JsonTypes(types = { StatisticsTraceCommonMsg.class, BaseJsonMsg[].class })

public class StatisticsTraceEventMsg extends BaseJsonMsg {

    private static final String[] KEYS = {"Common_section", "Module_section"};
    public static final int KEY_COMMON = 0;
    public static final int KEY_MODULE = 1;

    public void setStatisticsEventInfo(StatisticsTraceCommonMsg common, BaseJsonMsg[] module) {
        setValue(KEY_COMMON, common);
        setValue(KEY_MODULE, module);
    }

    @Override
    protected String[] getKeys() {
        return KEYS;
    }
}
