/*
 * Layout for vertical-orientation screens whose source exactly matches one of four fixed
 * resolutions. It forces a 4:3 box: width is the parent width and height is three quarters of it.
 * Both the rectangle and the sites sit below the current channel's template top margin, and the
 * rectangle clips to bounds. Sites are placed side by side, with at most two even when the video
 * count is higher.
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

public class Vertical4V3BugFixParser extends AbsVideoLayoutParser {
    public static final String TAG = "Vertical4V3BugFixParser";

    @Override
    public boolean accepts(VideoSizeInfo sizeInfo) {
        // Only these exact width/height pairs match, and only when the orientation flag is
        // vertical; swapped pairs and every other size are rejected.
        if (sizeInfo.verticalOrientation &&
                (sizeInfo.width == 400 && sizeInfo.height == 608
                        || sizeInfo.width == 368 && sizeInfo.height == 544
                        || sizeInfo.width == 320 && sizeInfo.height == 480
                        || sizeInfo.width == 400 && sizeInfo.height == 600)) {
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
        // The margin is looked up before the zero-count check, so it is fetched even when an empty
        // list is returned.
        int videoTopMargin = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().getTopMargin();
        List<MediaVideoViewSite> sites = new ArrayList<>();
        // Guards the divisions by videoCount below; a zero count returns an empty list instead of
        // throwing ArithmeticException.
        if (sizeInfo.videoCount == 0) {
            MLog.error(TAG, "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return sites;
        }

        int parentWidth = sizeInfo.parentWidth;
        // Each site is parentWidth / videoCount wide; a 1080 parent with two videos gives 540-wide
        // sites that are 810 high.
        MediaVideoViewSite firstVideoSite = createSite(0, videoTopMargin, parentWidth / sizeInfo.videoCount, (int) (parentWidth * 3f / 4), 1);
        sites.add(firstVideoSite);

        if (sizeInfo.videoCount > 1) {
            // Starts at half the parent width, which lines up directly after the first site when
            // the count is two.
            MediaVideoViewSite secondVideoSite = createSite(parentWidth / 2, videoTopMargin, parentWidth / sizeInfo.videoCount, (int) (parentWidth * 3f / 4), 1);
            sites.add(secondVideoSite);
        }

        return sites;
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo sizeInfo) {
        int videoTopMargin = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().getTopMargin();
        MLog.info(TAG, "calculateVideoViewRect called, topMargin = " + videoTopMargin + ", sizeInfo = " + sizeInfo);
        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        videoRect.left = 0;
        videoRect.top = videoTopMargin;
        videoRect.width = sizeInfo.parentWidth;
        // Height depends only on the parent width, never on the source size; a width of 1080 gives
        // 810.
        videoRect.height = (int) (videoRect.width * 3f / 4);
        return videoRect;
    }

    @Override
    public String getName() {
        return TAG;
    }
}
