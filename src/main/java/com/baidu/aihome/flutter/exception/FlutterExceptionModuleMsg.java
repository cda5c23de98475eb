/*
 * Holds one module entry of an exception report in five string slots: cuid, error type, platform,
 * time and stack trace. Their positions match KEYS and the JsonTypes list.
 */
package com.baidu.aihome.flutter.exception;

import com.baidu.xirang.framework.message.BaseJsonMsg;

/**
 * Module part message of Flutter exception reportting info
 */
@BaseJsonMsg.JsonTypes(types = {String.class, String.class,String.class,String.class,String.class})
public class FlutterExceptionModuleMsg extends BaseJsonMsg {
    private static final boolean ENABLE_LOG = false;

    public static final int KEY_EXCEPTIONG_CUID = 0;

    public static final int KEY_EXCEPTIONG_ERROR_TYPE = 1;

    public static final int KEY_EXCEPTIONG_PLATFORM = 2;

    public static final int KEY_EXCEPTIONG_TIME = 3;

    public static final int KEY_EXCEPTIONG_STACKTRACE = 4;

    private static final String[] KEYS = {"0", "1","2","3","4"};

    @Override
    protected String[] getKeys() {
        return KEYS;
    }

    // Argument order differs from slot order: key4 is the stack trace and key5 the time, which
    // matches how AhExceptionPlugin calls it.
    public void setFlutterExceptionModuleInfo(String key1, String key2,String key3,String key4,String key5) {
        setValue(KEY_EXCEPTIONG_CUID, key1);
        setValue(KEY_EXCEPTIONG_ERROR_TYPE, key2);
        setValue(KEY_EXCEPTIONG_PLATFORM, key3);
        setValue(KEY_EXCEPTIONG_TIME,key5);
        // Flattens the stack trace onto one line, so "at a\n\tat b" becomes "at a####at b". A null
        // trace throws here, the exception is caught, and null is stored.
        try {
            key4 = key4.replace("\n", "##");
            key4 = key4.replace("\t", "##");
            key4 = key4.replace("\r", "##");
        } catch (Throwable throwable) {
        }
        setValue(KEY_EXCEPTIONG_STACKTRACE,key4);
    }
}
