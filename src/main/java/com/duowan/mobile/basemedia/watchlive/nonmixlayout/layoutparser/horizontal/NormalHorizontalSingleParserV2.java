/*
 * Lays out a single landscape-room stream at the source's own aspect ratio, centred in the parent.
 * getVideoRect fits the source to the parent height, or to the parent width when the height fit
 * would overflow, and caches the result. getVideoSites reuses the cached rect, so it returns an
 * empty list until getVideoRect has run on this instance.
 */
package com.duowan.mobile.basemedia.watchlive.nonmixlayout.layoutparser.horizontal;

import android.content.Context;

import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class NormalHorizontalSingleParserV2 extends AbsVideoLayoutParser {
    public static final String TAG = "NormalHorizontalSingleParserV2";

    /**
     * Replaced on each getVideoRect call and returned as is, so the caller receives the same
     * object that getVideoSites later reads.
     */
    public VideoRect cachedRect;

    @Override
    public boolean accepts(VideoSizeInfo sizeInfo) {
        return !sizeInfo.verticalOrientation && sizeInfo.videoCount == 1; // 横屏单人
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public VideoLayoutMode getLayoutMode() {
        return VideoLayoutMode.SIXTEEN_NINE;
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo sizeInfo) {
        List<MediaVideoViewSite> siteList = new ArrayList<>();
        final int videoCount = sizeInfo.videoCount;
        // The list is also empty when getVideoRect has not run yet, although the log message
        // mentions only the zero count.
        if (videoCount == 0 || cachedRect == null) {
            MLog.error(TAG, "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return siteList;
        }
        // The site matches the cached rect; dividing by videoCount changes nothing, because
        // accepts requires a count of 1.
        siteList.add(createSite(cachedRect.left, cachedRect.top, cachedRect.width / videoCount, cachedRect.height, 0));
        return siteList;
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo sizeInfo) {
        cachedRect = new VideoRect();
        cachedRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;

        float ratio = (float) sizeInfo.width / sizeInfo.height;
        int sizeInfoHeight = sizeInfo.parentHeight;
        // Height fit: the width is scaled from the full parent height. A 720x1280 source in a
        // 1920x1080 parent gives ratio 0.5625, newWidth 607, and left 656.
        int newWidth = (int) (sizeInfo.parentHeight * ratio);
        //newWidth 是按比例缩放后的宽度
        cachedRect.left = (sizeInfo.parentWidth - newWidth) / 2;
        // A negative left means the height fit is wider than the parent, so the code switches to a
        // width fit. A 1280x720 source in a 1280x960 parent gives newWidth 1706 and left -213,
        // which becomes width 1280, height 720, and top 120.
        if (cachedRect.left < 0) {
            cachedRect.left = 0;
            // 按宽度缩放比例缩放高度
            cachedRect.width = sizeInfo.parentWidth;
            cachedRect.height = (int) (sizeInfo.parentWidth/ratio);
            // Centres the width-fitted rect vertically; with the numbers above, (960 - 720) / 2 =
            // 120.
            cachedRect.top = (sizeInfoHeight - cachedRect.height) / 2;
        } else {
            cachedRect.width = newWidth;
            cachedRect.top = 0;
            cachedRect.height = sizeInfoHeight;
        }
        MLog.infoTagged(TAG, "current Rect = %s, ratio = %f, sizeInfo width = %d, sizeInfo height = %d", cachedRect, ratio, sizeInfo.width, sizeInfo.height);
        return cachedRect;
    }

}
