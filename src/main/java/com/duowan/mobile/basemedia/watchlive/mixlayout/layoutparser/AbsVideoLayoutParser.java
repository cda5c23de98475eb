/*
 * Base for parsers that each decide whether they accept a given video size info and, if they do,
 * turn it into view sites, a video rect and a layout mode for the mixed video layout.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser;

import android.content.Context;

import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

import java.util.List;

public abstract class AbsVideoLayoutParser {

    public abstract String getName();

    public abstract boolean accepts(VideoSizeInfo videoSizeInfo);

    public abstract List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo videoSizeInfo);

    public abstract VideoRect getVideoRect(Context context, VideoSizeInfo videoSizeInfo);

    public abstract VideoLayoutMode getLayoutMode();

    /**
     * Builds one site from a view offset, a video size and a style, with each value stored as
     * given and no range checks.
     */
    public MediaVideoViewSite createSite(int viewX, int viewY, int videoWidth, int videoHeight, int style) {
        MediaVideoViewSite site = new MediaVideoViewSite();
        site.setViewX(viewX);
        site.setViewY(viewY);
        site.setVideoWidth(videoWidth);
        site.setVideoHeight(videoHeight);
        site.setStyle(style);
        return site;
    }

}
