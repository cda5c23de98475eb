/*
 * Picks a delegate once, at construction, from the clip-bound preference: the V2 parser when it is
 * enabled, otherwise the deprecated 4:3 parser. Every parser call is then forwarded to that
 * delegate. A later change to the preference does not affect an existing proxy.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical;

import android.content.Context;

import com.duowan.mobile.basemedia.watchlive.ClipBoundPrefObserver;
import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

import java.util.List;

public class Vertical4V3ParserProxy extends AbsVideoLayoutParser {
    /**
     * Public and assignable, so replacing it redirects every forwarded call.
     */
    public AbsVideoLayoutParser delegate;

    public Vertical4V3ParserProxy() {
        // Read only here, so the choice stays fixed for the lifetime of this instance.
        if (ClipBoundPrefObserver.getInstance().isEnabled()) {
            delegate = new Vertical4V3ParserV2();
        } else {
            delegate = new Vertical4V3Parser();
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
    public boolean accepts(VideoSizeInfo sizeInfo) {
        // Forwarding keeps any state the delegate records in accepts, such as V2's last size,
        // inside that delegate.
        return delegate.accepts(sizeInfo);
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo sizeInfo) {
        return delegate.getVideoRect(context, sizeInfo);
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo sizeInfo) {
        return delegate.getVideoSites(context, sizeInfo);
    }
}
