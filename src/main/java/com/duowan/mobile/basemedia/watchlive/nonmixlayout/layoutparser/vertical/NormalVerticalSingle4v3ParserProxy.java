/*
 * Picks one of two single-video 4:3 parsers and forwards every call to it. The choice is made once
 * in the constructor from ClipBoundPrefObserver: the V2 parser when it is enabled, the original
 * parser otherwise. A later change of that preference therefore does not affect an existing proxy.
 * Because V2 keeps results from getVideoRect for getVideoSites, both calls must go through the
 * same proxy instance.
 */
package com.duowan.mobile.basemedia.watchlive.nonmixlayout.layoutparser.vertical;

import android.content.Context;

import com.duowan.mobile.basemedia.watchlive.ClipBoundPrefObserver;
import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

import java.util.List;

public class NormalVerticalSingle4v3ParserProxy extends AbsVideoLayoutParser {
    /**
     * Set in the constructor to one of the two parsers; public, so callers can replace it.
     */
    public AbsVideoLayoutParser delegate;

    public NormalVerticalSingle4v3ParserProxy() {
        if (ClipBoundPrefObserver.getInstance().isEnabled()) {
            this.delegate = new NormalVerticalSingle4v3ParserV2();
        } else {
            this.delegate = new NormalVerticalSingle4v3Parser();
        }
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    @Override
    public VideoLayoutMode getLayoutMode() {
        return delegate.getLayoutMode();
    }

    @Override
    public boolean accepts(VideoSizeInfo videoSizeInfo) {
        return delegate.accepts(videoSizeInfo);
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo videoSizeInfo) {
        return delegate.getVideoRect(context, videoSizeInfo);
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo videoSizeInfo) {
        return delegate.getVideoSites(context, videoSizeInfo);
    }
}
