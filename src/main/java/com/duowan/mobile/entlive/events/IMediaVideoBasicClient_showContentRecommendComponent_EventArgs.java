/*
 * Immutable pair of a user id and a list of LiveContentRecommendInfo, exposed only as public final
 * fields.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.content.LiveContentRecommendInfo;

import java.util.List;

public final class IMediaVideoBasicClient_showContentRecommendComponent_EventArgs {
    public final long uid;
    /**
     * final fixes the reference only; the list is stored as passed and can still change.
     */
    public final List<LiveContentRecommendInfo> recommendInfos;

    public IMediaVideoBasicClient_showContentRecommendComponent_EventArgs(long uid, List<LiveContentRecommendInfo> recommendInfos) {
        this.uid = uid;
        this.recommendInfos = recommendInfos;
    }
}
