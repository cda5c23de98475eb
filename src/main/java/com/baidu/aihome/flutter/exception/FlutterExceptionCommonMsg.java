/*
 * Holds the common section of an exception report in two string slots: the report time in
 * milliseconds and a log id. Their positions match both KEYS and the JsonTypes list.
 */
package com.baidu.aihome.flutter.exception;

import com.baidu.xirang.framework.message.BaseJsonMsg;

/**
 * flutter platform exception common info
 */

@BaseJsonMsg.JsonTypes(types = { String.class, String.class })
public class FlutterExceptionCommonMsg extends BaseJsonMsg {
    public static final int KEY_EXCEPTIONG_TIME_MILLIS = 0;

    public static final int KEY_EXCEPTIONG_LOG_ID = 1;

    // Slot 1 is written under the key "10", not "1".
    private static final String[] KEYS = {"0", "10"};

    @Override
    protected String[] getKeys() {
        return KEYS;
    }

    public void setFlutterExceptionCommonInfo(String key1, String key2) {
        setValue(KEY_EXCEPTIONG_TIME_MILLIS, key1);
        setValue(KEY_EXCEPTIONG_LOG_ID, key2);
    }
}
