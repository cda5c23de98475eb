/*
 * Holds one decoded function notice for posting on the event bus: the tag name, the numeric type
 * and the content JSON object, all fixed at construction.
 */
package com.garvato.core.comfunctionnotice;

import org.json.JSONObject;

/**
 * 公共功能通知事件参数，包含标签名、类型和内容。
 */
public class CommonFuncNoticeEventArgs {
    // 通知类型
    public static final int TYPE_1 = 0x1;

    /**
     * For each type constant, the number after TYPE_ equals its hex literal in decimal; for
     * example, 0x1A is 26 and 0x80 is 128.
     */
    public static final int TYPE_2 = 0x2;

    public static final int TYPE_6 = 0x6;

    public static final int TYPE_16 = 0x10;

    public static final int TYPE_26 = 0x1A;

    public static final int TYPE_36 = 0x24;

    public static final int TYPE_4 = 0x4;

    public static final int TYPE_14 = 0xE;

    public static final int TYPE_5 = 0x5;

    public static final int TYPE_7 = 0x7;

    public static final int TYPE_9 = 0x9;

    public static final int TYPE_10 = 0xA;

    public static final int TYPE_11 = 0xB;

    public static final int TYPE_101 = 0x65;

    public static final int TYPE_106 = 0x6A;

    public static final int TYPE_102 = 0x66;

    public static final int TYPE_107 = 0x6B;

    public static final int TYPE_108 = 0x6C;

    public static final int TYPE_109 = 0x6D;

    public static final int TYPE_110 = 0x6E;

    public static final int TYPE_111 = 0x6F;

    public static final int TYPE_128 = 0x80;

    public final String tagName;

    public final int type;

    /**
     * Can be null when the notice JSON has no "content" object, because CommonFuncNoticeImpl reads
     * it with optJSONObject.
     */
    public final JSONObject content;


    public CommonFuncNoticeEventArgs(String tagName, int type, JSONObject content) {
        this.tagName = tagName;
        this.type = type;
        this.content = content;
    }

    @Override
    public String toString() {
        return "CommonFuncNoticeEventArgs{" +
                "tagName='" + tagName + '\'' +
                ", type=" + type +
                ", content=" + content +
                '}';
    }
}
