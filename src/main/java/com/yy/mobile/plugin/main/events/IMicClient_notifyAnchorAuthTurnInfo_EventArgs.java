/*
 * Immutable bundle of four strings, a show-tip flag, top and sub channel ids, a type and a
 * show-dialog flag, each with a getter.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IMicClient.java interface notifyAnchorAuthTurnInfo() method's arguments
 */
public final class IMicClient_notifyAnchorAuthTurnInfo_EventArgs {

    public final String smallPic;
    public final String bigPic;
    public final String ewm;
    public final String description;
    public final boolean showTip;
    public final long topSid;
    public final long subSid;
    /**
     * type is a long here, unlike the int type fields in the other argument classes.
     */
    public final long type;
    public final boolean showDialog;

    /**
     * Nine positional parameters where two booleans and three longs interleave with the strings,
     * so argument order must be checked at each call site; a swap compiles silently.
     */
    public IMicClient_notifyAnchorAuthTurnInfo_EventArgs(String smallPic, String bigPic, String ewm, String description, boolean showTip, long topSid, long subSid, long type, boolean showDialog) {
        this.smallPic = smallPic;
        this.bigPic = bigPic;
        this.ewm = ewm;
        this.description = description;
        this.showTip = showTip;
        this.topSid = topSid;
        this.subSid = subSid;
        this.type = type;
        this.showDialog = showDialog;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public String getBigPic() {
        return bigPic;
    }

    public String getEwm() {
        return ewm;
    }

    public String getDescription() {
        return description;
    }

    public boolean isShowTip() {
        return showTip;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getType() {
        return type;
    }

    public boolean isShowDialog() {
        return showDialog;
    }
}
