package com.yy.mobile.plugin.main.events;

/**
 * Posted when a join of channel topSid/subSid with the given template has been sent.
 */
public final class IChannelLinkClient_onJoinChannelProgress_EventArgs {
    private final long mTopSid;
    private final long mSubSid;
    private final String mTemplateId;

    public IChannelLinkClient_onJoinChannelProgress_EventArgs(long topSid, long subSid, String templateId) {
        mTopSid = topSid;
        mSubSid = subSid;
        mTemplateId = templateId;
    }

    public long getTopSid() {
        return mTopSid;
    }

    public long getSubSid() {
        return mSubSid;
    }

    public String getTemplateId() {
        return mTemplateId;
    }
}
