/*
 * Layout for when LianMaiStateChangeApi reports isLianMaiSecond and exactly one video is present.
 * The rectangle is the left half of the parent, below the channel top margin, with a height of
 * three quarters of the full parent width. The sites list holds two half-width columns, left and
 * right, each with that same height.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical;

import android.content.Context;

import com.duowan.mobile.basemedia.api.lianmai.LianMaiStateChangeApi;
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
 * 连麦成为二路解析
 */
public class VerticalMeAsLinkerParser extends AbsVideoLayoutParser {
    public static final String TAG = "VerticalMeAsLinkerParser";

    @Override
    public boolean accepts(VideoSizeInfo sizeInfo) {
        // Orientation is not checked; only the LianMai state and a count of exactly one decide the
        // match.
        return LianMaiStateChangeApi.getInstance().isLianMaiSecond() && sizeInfo.videoCount == 1;
    }

    @Override
    public VideoLayoutMode getLayoutMode() {
        return VideoLayoutMode.FOUR_THREE;
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo sizeInfo) {
        int videoTopMargin = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().getTopMargin();

        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        videoRect.left = 0;
        videoRect.top = videoTopMargin;
        // Width is half the parent but height is based on the full width; a 1080 parent gives a
        // 540x810 box.
        videoRect.width = sizeInfo.parentWidth / 2;
        videoRect.height = (int) (sizeInfo.parentWidth * 3f / 4);

        return videoRect;
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo sizeInfo) {
        List<MediaVideoViewSite> sites = new ArrayList<>();

        // because the size calculate depend on sizeInfo.videoCount, so an assert here.
        if (sizeInfo.videoCount == 0) {
            MLog.error(TAG, "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return sites;
        }

        int videoTopMargin = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().getTopMargin();
        // The first site matches the rectangle from getVideoRect: left half, same top margin and
        // height.
        MediaVideoViewSite smallSite0 = createSite(0, videoTopMargin, sizeInfo.parentWidth / 2, (int) (sizeInfo.parentWidth * 3f / 4), 1);
        sites.add(smallSite0);

        // Added without checking videoCount; the right column starts where the left one ends, at
        // half the parent width.
        MediaVideoViewSite smallSite1 = createSite(sizeInfo.parentWidth / 2, videoTopMargin, sizeInfo.parentWidth / 2, (int) (sizeInfo.parentWidth * 3f / 4), 1);
        sites.add(smallSite1);

        return sites;
    }

    @Override
    public String getName() {
        return TAG;
    }

}
