/*
 * Argument record of a message between the plugin and Unity. Each KEY_ constant is an index into
 * KEYS and into the JsonTypes list, so index 1 "hor" decodes as boolean and index 5 "userId" as
 * String; all three must stay aligned when a key is added or reordered.
 */
package com.baidu.xirang.unity;

import com.baidu.xirang.framework.message.BaseJsonMsg;

/**
 *  plugin与unity传递的消息
 */
@BaseJsonMsg.JsonTypes(types={String.class, boolean.class, String.class, boolean.class, boolean.class, String.class})
public class XRUnityArgMessage extends BaseJsonMsg {
    public static final int KEY_URL = 0;
    public static final int KEY_HOR = 1;
    public static final int KEY_ORDER = 2;
    public static final int KEY_LITE = 3;
    public static final int KEY_PRIVACY = 4;
    public static final int KEY_UID = 5;
    
    private static final String[] KEYS = {
        "url", "hor", "order", "lite", "privacy", "userId"
    };

    @Override
    protected String[] getKeys() {
        return KEYS;
    }
}
