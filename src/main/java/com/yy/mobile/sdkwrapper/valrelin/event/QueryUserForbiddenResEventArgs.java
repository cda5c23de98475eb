/*
 * Carries the response to a query on whether a user's interaction is restricted. It holds the
 * queried uid, the queried top and sub sid, and five boolean flags for voice, text, video, screen
 * and danmaku. The channel the response arrived on goes to BaseChannelInfo, while the queried
 * channel is kept in this class's own topSid and subSid fields.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

/**
 * 查询是否限制互动请求响应 注意：该 EventArgs 继承于 BaseChannelInfo，包含顶级频道sid(topSid)，自频道id(subSid) 和 originChannel
 *
 */
public class QueryUserForbiddenResEventArgs extends BaseChannelInfo {
    /**
     * uint32 | 要查询的用户
     */
    public final long uid;
    /**
     * uint32 | 顶级频道id，如果不是查询频道用户信息，该值应该是0
     */
    public final long topSid;
    /**
     * uint32 | 子频道id，如果不是查询频道用户信息，该值应该是0
     */
    public final long subSid;

    public final boolean forbidVoice;
    public final boolean forbidText;
    public final boolean forbidVideo;
    /**
     * false - 禁止, true - 允许
     */
    public final boolean forbidScreen;

    /**
     * false - 禁止, true - 允许
     */
    public final boolean forbidDanmaku;

    /**
     * queryTopSid and querySubSid fill the topSid and subSid fields. As a result, getQueryTopSid
     * and getSubSid report the queried channel rather than the first two arguments, which only
     * reach the superclass.
     */
    public QueryUserForbiddenResEventArgs(long topSid, long subSid, String originChannel, long uid, long queryTopSid, long querySubSid, boolean forbidVoice, boolean forbidText, boolean forbidVideo, boolean forbidScreen, boolean forbidDanmaku) {
        super(topSid, subSid, originChannel);
        this.uid = uid;
        this.topSid = queryTopSid;
        this.subSid = querySubSid;
        this.forbidVoice = forbidVoice;
        this.forbidText = forbidText;
        this.forbidVideo = forbidVideo;
        this.forbidScreen = forbidScreen;
        this.forbidDanmaku = forbidDanmaku;
    }

    /**
     * 要查询的顶级频道id，如果不是查询频道用户信息，该值应该是0
     */
    public long getQueryTopSid() {
        return topSid;
    }

    /**
     * 要查询的子频道id，如果不是查询频道用户信息，该值应该是0 (比如查询是否梅上麦等信息)
     */
    public long getSubSid() {
        return subSid;
    }

    /**
     * 要查询的用户uid
     */
    public long getUid() {
        return uid;
    }

    /**
     * 是否禁止发声
     */
    public boolean isForbidVoice() {
        return forbidVoice;
    }

    public boolean isForbidText() {
        return forbidText;
    }

    public boolean isForbidScreen() {
        return forbidScreen;
    }

    public boolean isForbidDanmaku() {
        return forbidDanmaku;
    }

    public boolean isForbidVideo() {
        return forbidVideo;
    }
}
