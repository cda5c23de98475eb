/*
 * Wraps one of two landscape two-person parsers and forwards every call to it, so callers see a
 * single parser type. The constructor chooses between the V2 layout (a centred 4:3 canvas) and the
 * half-split layout once, from ClipBoundPrefObserver, so a later preference change does not affect
 * an existing instance.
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

public class NormalHorizontal1v1ParserProxy extends AbsVideoLayoutParser{

    /**
     * Set in the constructor and not null afterwards. Every override delegates to it.
     */
    public AbsVideoLayoutParser parser;

    public NormalHorizontal1v1ParserProxy() {
        boolean enabled = ClipBoundPrefObserver.getInstance().isEnabled();
        if (enabled) {
            parser = new NormalHorizontal1v1ParserV2();
        } else {
            parser = new NormalHorizontal1v1Parser();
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
        // The same instance must also serve getVideoSites, because V2 stores canvas width and
        // offset here and reads them there.
        return parser.getVideoRect(context, sizeInfo);
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo sizeInfo) {
        return parser.getVideoSites(context, sizeInfo);
    }
}
