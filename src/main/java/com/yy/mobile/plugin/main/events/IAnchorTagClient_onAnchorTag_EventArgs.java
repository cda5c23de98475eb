/*
 * Immutable pair of a result code and anchor tag info; the constructor takes the code first and
 * stores both fields unchanged.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.anchortag.AnchorTagInfo;

public final class IAnchorTagClient_onAnchorTag_EventArgs {
    public final int code;
    public final AnchorTagInfo tagInfo;

    public IAnchorTagClient_onAnchorTag_EventArgs(int code, AnchorTagInfo tagInfo) {
        this.code = code;
        this.tagInfo = tagInfo;
    }

    public AnchorTagInfo getTagInfo() {
        return tagInfo;
    }

    public int getCode() {
        return code;
    }
}
