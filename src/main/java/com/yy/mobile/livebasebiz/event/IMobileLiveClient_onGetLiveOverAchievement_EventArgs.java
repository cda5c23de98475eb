/*
 * Event holding summary figures for a finished live session: duration, viewer, gift and like
 * counts and rank as Uint32 values, plus title, cover url, anchor name and a map of extras. All
 * fields are final and are set only by the nine-argument constructor, and each getter returns its
 * field unchanged.
 */
package com.yy.mobile.livebasebiz.event;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Map;

public final class IMobileLiveClient_onGetLiveOverAchievement_EventArgs {
    public final Uint32 duration;
    public final Uint32 viewerCount;
    public final Uint32 giftCount;
    public final Uint32 likeCount;
    public final Uint32 rank;
    public final String title;
    public final String coverUrl;
    public final String anchorName;
    public final Map<String, String> extras;


    /**
     * The five Uint32 arguments come first, in the order duration, viewers, gifts, likes, rank.
     * Because they share one type, swapping two of them still compiles. No argument is checked for
     * null, and the extras map is stored by reference.
     */
    public IMobileLiveClient_onGetLiveOverAchievement_EventArgs(Uint32 duration, Uint32 viewerCount, Uint32 giftCount, Uint32 likeCount, Uint32 rank, String title, String coverUrl, String anchorName, Map<String, String> extras) {
        this.duration = duration;
        this.viewerCount = viewerCount;
        this.giftCount = giftCount;
        this.likeCount = likeCount;
        this.rank = rank;
        this.title = title;
        this.coverUrl = coverUrl;
        this.anchorName = anchorName;
        this.extras = extras;

    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Uint32 getRank() {
        return rank;
    }

    public Uint32 getDuration() {
        return duration;
    }

    public Uint32 getLikeCount() {
        return likeCount;
    }

    public Uint32 getViewerCount() {
        return viewerCount;
    }

    public Uint32 getGiftCount() {
        return giftCount;
    }

    public String getAnchorName() {
        return anchorName;
    }
}
