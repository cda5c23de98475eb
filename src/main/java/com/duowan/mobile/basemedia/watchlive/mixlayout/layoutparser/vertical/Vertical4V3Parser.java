/*
 * Deprecated 4:3 layout, used by the proxy when the clip-bound preference is off. It accepts
 * vertical-orientation screens that have landscape or square sources, or that have two-video
 * mixtures passing a fixed size test. The rectangle spans the parent width at a 4:3 height below
 * the channel top margin. It clips to bounds for two fixed source sizes and fits otherwise. Sites
 * split the same box into one or two columns.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical;

import android.content.Context;

import com.duowan.mobile.basemedia.size.WatchVideoMarginManager;
import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 单场景4:3处理
 */
@Deprecated
public class Vertical4V3Parser extends AbsVideoLayoutParser {
    public static final String TAG = "Vertical4V3Parser";

    @Override
    public boolean accepts(VideoSizeInfo sizeInfo) {
        // Because && binds tighter than ||, the mixture branch needs mixture set, exactly two
        // videos, a width other than 544 and a height other than 960.
        if (sizeInfo.verticalOrientation && (sizeInfo.height <= sizeInfo.width ||
                (sizeInfo.mixture && sizeInfo.videoCount == 2 && (sizeInfo.width != 544 && sizeInfo.height != 960)))) {
            return true;
        }
        return false;
    }

    @Override
    public VideoLayoutMode getLayoutMode() {
        return VideoLayoutMode.FOUR_THREE;
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo sizeInfo) {
        List<MediaVideoViewSite> sites = new ArrayList<>();

        // because the size calculate depend on sizeInfo.videoCount, so an assert here.
        if (sizeInfo.videoCount == 0) {
            MLog.error(TAG, "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return sites;
        }

        // Looked up after the zero-count check, so an empty result skips the margin lookup.
        int videoTopMargin = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().getTopMargin();
        int parentWidth = sizeInfo.parentWidth;
        // Site width is parentWidth / videoCount; a 1080 parent with one video yields a single
        // 1080x810 site.
        MediaVideoViewSite smallSite0 = createSite(0, videoTopMargin, parentWidth / sizeInfo.videoCount, (int) (parentWidth * 3f / 4), 1);
        sites.add(smallSite0);
        if (sizeInfo.videoCount > 1) {
            // The left edge is fixed at half the parent width, which matches the site width only
            // when videoCount is two.
            MediaVideoViewSite smallSite1 = createSite(parentWidth / 2, videoTopMargin, parentWidth / sizeInfo.videoCount, (int) (parentWidth * 3f / 4), 1);
            sites.add(smallSite1);
        }

        return sites;
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo sizeInfo) {
        int videoTopMargin = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().getTopMargin();
        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = getScaleMode(sizeInfo);
        videoRect.left = 0;
        videoRect.top = videoTopMargin;
        videoRect.width = sizeInfo.parentWidth;
        // The float product is truncated to int; a width of 1080 gives 810.
        videoRect.height = (int) (videoRect.width * 3f / 4);
        return videoRect;
    }

    private VideoScaleMode getScaleMode(VideoSizeInfo sizeInfo) {
        // && binds tighter than ||, so only exactly 800x608 or 800x600 sources get CLIP_TO_BOUNDS.
        if (sizeInfo.width == 800 && sizeInfo.height == 608 || sizeInfo.width == 800 && sizeInfo.height == 600) {
            return VideoScaleMode.CLIP_TO_BOUNDS;
        }
        return VideoScaleMode.ASPECT_FIT;
    }


    @Override
    public String getName() {
        return TAG;
    }
}
