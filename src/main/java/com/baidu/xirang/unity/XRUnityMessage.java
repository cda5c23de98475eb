/*
 * Top-level message between the plugin and Unity, with a method name under "mtd" and a nested
 * XRUnityArgMessage under "args"; getArgMsg returns the nested message cast from the value at
 * KEY_ARGS.
 */
package com.baidu.xirang.unity;

import com.baidu.xirang.framework.message.BaseJsonMsg;

/**
 *  plugin与unity传递的消息
 */
@BaseJsonMsg.JsonTypes(types={String.class, XRUnityArgMessage.class})
public class XRUnityMessage extends BaseJsonMsg {
    public static final int KEY_METHOD = 0;
    public static final int KEY_ARGS = 1;
    
    private static final String[] KEYS = {
        "mtd", "args"
    };

    @Override
    protected String[] getKeys() {
        return KEYS;
    }

    protected XRUnityArgMessage getArgMsg() {
        return (XRUnityArgMessage) getValue(KEY_ARGS);
    }
    
}
