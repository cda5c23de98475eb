/*
 * Holds an update's description and size as a two-field JSON message, reading and writing them
 * through setValue and getValue at indexes into KEYS.
 */
package com.baidu.xirang.flutter.update;

import com.baidu.xirang.framework.message.BaseJsonMsg;

@BaseJsonMsg.JsonTypes(types = {String.class, int.class})
public class UpdateAppInfoMsg extends BaseJsonMsg {

    public static final int KEY_APP_DESC = 0;
    public static final int KEY_APP_SIZE = 1;

    private static final String[] KEYS = new String[] {
            "desc",
            "size"
    };

    @Override
    protected String[] getKeys() {
        return KEYS;
    }
    public void setAppInfo(String desc, int size) {
        setValue(KEY_APP_DESC, desc);
        setValue(KEY_APP_SIZE, size);
    }
    public String getDesc() {
        return (String) getValue(KEY_APP_DESC);
    }
    public int getSize() {
        // A missing size reads as 0 rather than throwing on unboxing null.
        Integer value = (Integer) getValue(KEY_APP_SIZE);
        return value == null ? 0 :value;
    }
}
