/*
 * Immutable triple of a tag, a user id and a list of LiveContentRecommendInfo, exposed only as
 * public final fields.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.content.LiveContentRecommendInfo;

import java.util.List;

public final class IMediaVideoBasicClient_onContentRecommendInfo_EventArgs {
    public final String tag;
    public final long uid;
    /**
     * final fixes the reference only; the list is stored as passed and can still change.
     */
    public final List<LiveContentRecommendInfo> recommendInfos;

    public IMediaVideoBasicClient_onContentRecommendInfo_EventArgs(String tag, long uid, List<LiveContentRecommendInfo> recommendInfos) {
        this.tag = tag;
        this.uid = uid;
        this.recommendInfos = recommendInfos;
    }
}
