/*
 * Wraps one of two landscape single-stream parsers and forwards every call to it. The constructor
 * chooses once between V2 (the source's own aspect ratio, centred) and the full-parent layout,
 * based on ClipBoundPrefObserver, so a later preference change does not affect an existing
 * instance.
 */
package com.duowan.mobile.basemedia.watchlive.nonmixlayout.layoutparser.horizontal;

import android.content.Context;

import com.duowan.mobile.basemedia.watchlive.ClipBoundPrefObserver;
import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

import java.util.List;

public class NormalHorizontalSingleParserProxy extends AbsVideoLayoutParser{

    /**
     * Set in the constructor and not null afterwards. Every override delegates to it.
     */
    public AbsVideoLayoutParser parser;

    public NormalHorizontalSingleParserProxy() {
        boolean enabled = ClipBoundPrefObserver.getInstance().isEnabled();
        if (enabled) {
            parser = new NormalHorizontalSingleParserV2();
        } else {
            parser = new NormalHorizontalSingleParser();
        }
    }

    @Override
    public String getName() {
        return parser.getName();
    }

    @Override
    public VideoLayoutMode getLayoutMode() {
        return parser.getLayoutMode();
    }

    @Override
    public boolean accepts(VideoSizeInfo sizeInfo) {
        return parser.accepts(sizeInfo);
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo sizeInfo) {
        // V2 caches this rect and reuses it in getVideoSites, so both calls must reach the same
        // wrapped instance, which this single field ensures.
        return parser.getVideoRect(context, sizeInfo);
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo sizeInfo) {
        return parser.getVideoSites(context, sizeInfo);
    }
}
