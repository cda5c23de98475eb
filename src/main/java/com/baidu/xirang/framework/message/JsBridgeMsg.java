/*
 * Carries two strings, a CUID and a zid, serialized under the short JSON keys "c" and "z".
 */
package com.baidu.xirang.framework.message;

@BaseJsonMsg.JsonTypes(types = {String.class, String.class})
public class JsBridgeMsg extends BaseJsonMsg {
    /** 当前用户CUID */
    public static final int KEY_JSBRIDGE_CUID = 0;
    public static final int KEY_JSBRIDGE_ZID = 1;

    private static final String[] KEYS = {"c", "z"};
    
    @Override
    protected String[] getKeys() {
       return KEYS;
    }

    public void setJsBridgeInfo(String cuid, String zid) {
    	setValue(KEY_JSBRIDGE_CUID, cuid);
        setValue(KEY_JSBRIDGE_ZID, zid);
    }
}
