/*
 * Describes a push payload of six slots whose positions match both the KEY_ constants and the
 * @JsonTypes order. BaseEventService decodes incoming JSON into it and reads getEventType and
 * getEventMsg to post the event. Decoding {"msg_type":7} gives type 7, "" for token, cuid and pkg,
 * a null msg_content and a type of 0.
 */
package com.baidu.xirang.framework.message;

import org.json.JSONObject;

@BaseJsonMsg.JsonTypes(types = {int.class, String.class, String.class, String.class, JSONObject.class, int.class})
public class PushEventMsg extends BaseJsonMsg {
    /** 消息类型 */
    public static final int KEY_EVENT_TYPE = 0;
    /** token */
    public static final int KEY_EVENT_TOKEN = 1;
    /** 当前用户CUID */
    public static final int KEY_EVENT_CUID = 2;
    /** 消息内容来源 */
    public static final int KEY_EVENT_PKG = 3;
    /** 消息内容 */
    public static final int KEY_EVENT_MSG = 4;
    /** push消息的类型 */
    public static final int KEY_EVENT_CATE = 5;
    
    // The order must match the declared types; for example index 4, "msg_content", decodes as a
    // JSONObject.
    private static final String[] KEYS = {"msg_type", "token", "cuid", "pkg", "msg_content", "type"};
    
    @Override
    protected String[] getKeys() {
       return KEYS;
    }
    
    public String getFromId() {
        return getValue(KEY_EVENT_TOKEN);
    }

    public String getToId() {
        return getValue(KEY_EVENT_CUID);
    }

    // After a decode the slot always holds an Integer (0 when msg_type is missing), so -1 comes
    // back only when the slot was never set.
    public int getEventType() {
        Integer value = getValue(KEY_EVENT_TYPE);
        return value != null ? value.intValue() : -1;
    }

    // Returns msg_content re-serialized as a string, or null when it is absent.
    public String getEventMsg() {
        String pkg = getValue(KEY_EVENT_PKG);
        int cate = getCate();
        JSONObject jo = getValue(KEY_EVENT_MSG);
        return jo != null ? jo.toString() : null;
    }

    private int getCate() {
        Integer value = getValue(KEY_EVENT_CATE);
        return value != null ? value.intValue() : 0;
    }
}
