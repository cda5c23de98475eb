/*
 * Top level of an exception report. Slot 0 nests a FlutterExceptionCommonMsg under
 * "Common_section" and slot 1 an array of FlutterExceptionModuleMsg under "Module_section", so
 * several module entries can share one common section.
 */
package com.baidu.aihome.flutter.exception;

import com.baidu.xirang.framework.message.BaseJsonMsg;

/**
 * flutter platform exception report related info
 */

@BaseJsonMsg.JsonTypes(types = { FlutterExceptionCommonMsg.class, FlutterExceptionModuleMsg[].class })
public class FlutterExceptionReportMsg extends BaseJsonMsg {
    public static final int KEY_EXCEPTIONG_COMMON = 0;

    public static final int KEY_EXCEPTIONG_MODULE = 1;

    private static final String[] KEYS = { "Common_section", "Module_section" };

    @Override
    protected String[] getKeys() {
        return KEYS;
    }

    public void setFlutterExceptionReportInfo(FlutterExceptionCommonMsg key1, FlutterExceptionModuleMsg[] key2) {
        setValue(KEY_EXCEPTIONG_COMMON, key1);
        setValue(KEY_EXCEPTIONG_MODULE, key2);
    }
}
