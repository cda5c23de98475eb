/*
 * Wraps one int, written by setGroupType, in a message whose only key is "type". Slot 0 matches
 * the single int entry in JsonTypes.
 */
package com.baidu.aihome.flutter.feedback;

import com.baidu.xirang.framework.message.BaseJsonMsg;

/**
 * Message for covering the data of feedback group
 */
@BaseJsonMsg.JsonTypes(types = {int.class})
public class FeedbackGroupMsg extends BaseJsonMsg {
    private static final int KEY_GROUP_TYPE = 0;

    private static final String[] KEYS = {"type"};

    @Override
    protected String[] getKeys() {
        return KEYS;
    }

    public void setGroupType(int type) {
        setValue(KEY_GROUP_TYPE, type);
    }
}
