/*
 * Immutable event for a special IM message, carrying a uid, the content text and a map of string
 * extras stored as passed. Alongside the payload it declares three integer type codes, 1 to 3.
 */
package com.garvato.core.im.event;

import java.util.Map;

public final class SpecialImMsgEventArgs {

    /**
     * 相关类型一
     */
    public static final int TYPE_FIRST = 1;

    /**
     * 相关类型二
     */
    public static final int TYPE_SECOND = 2;

    /**
     * 相关类型三
     */
    public static final int TYPE_THIRD = 3;

    public final long uid;
    public final Map<String, String> extras;
    public final String content;

    /**
     * The arguments come in the order uid, content, extras.
     */
    public SpecialImMsgEventArgs(long uid, String content, Map<String, String> extras) {
        this.uid = uid;
        this.content = content;
        this.extras = extras;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public long getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

}
