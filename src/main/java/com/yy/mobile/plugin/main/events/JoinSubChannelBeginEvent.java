/*
 * Marks the start of joining a sub channel and carries mTopSid, mSubSid and mTemplatesId, all
 * final and set once by the constructor. toString() writes all three into a single line.
 */
package com.yy.mobile.plugin.main.events;

public final class JoinSubChannelBeginEvent {
    public final long mTopSid;
    public final long mSubSid;
    public final String mTemplatesId;

    public JoinSubChannelBeginEvent(long the_join_top_sid, long the_join_sub_sid, String the_templates_id) {
        mTopSid = the_join_top_sid;
        mSubSid = the_join_sub_sid;
        mTemplatesId = the_templates_id;
    }

    public long getSubSid() {
        return mSubSid;
    }

    public String getTemplatesId() {
        return mTemplatesId;
    }

    public long getTopSid() {
        return mTopSid;
    }

    @Override
    public String toString() {
        // The template id is wrapped in single quotes. String concatenation turns null into the
        // text null, so a missing id prints as mTemplatesId='null'.
        return "JoinSubChannelBeginEvent{" +
                "mTopSid=" + mTopSid +
                ", mSubSid=" + mSubSid +
                ", mTemplatesId='" + mTemplatesId + '\'' +
                '}';
    }
}
