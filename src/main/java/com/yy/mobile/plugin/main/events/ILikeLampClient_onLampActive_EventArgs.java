/*
 * Immutable event payload pairing a lamp identifier with its name; neither string is checked, so
 * null values pass through.
 */
package com.yy.mobile.plugin.main.events;

public final class ILikeLampClient_onLampActive_EventArgs {
    public final String lampId;
    public final String lampName;

    /**
     * The id comes first and the name second; both are Strings, so a call with the two swapped
     * still compiles.
     */
    public ILikeLampClient_onLampActive_EventArgs(String lampId, String lampName) {
        this.lampId = lampId;
        this.lampName = lampName;
    }

    public String getLampName() {
        return lampName;
    }

    public String getLampId() {
        return lampId;
    }
}
