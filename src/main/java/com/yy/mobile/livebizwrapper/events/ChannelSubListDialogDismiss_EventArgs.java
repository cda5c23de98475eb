package com.yy.mobile.livebizwrapper.events;

/**
 * The sub-channel list dialog closed after the user chose the channel sid/subSid with template
 * templateId.
 */
public final class ChannelSubListDialogDismiss_EventArgs {

    public final long sid;
    public final long subSid;
    public final String templateId;

    public ChannelSubListDialogDismiss_EventArgs(long sid, long subSid, String templateId) {
        this.sid = sid;
        this.subSid = subSid;
        this.templateId = templateId;
    }
}
