/*
 * 4:3 layout for vertical-orientation screens while the second pip is not shown. accepts records
 * the size it was given, and getLayoutMode later classifies that size's width-to-height ratio.
 * getVideoRect picks one of three sizing paths (portrait source, fold device, or normal) and
 * stores the resulting bounds in the public fields. getVideoSites reads those fields, so it must
 * be called after getVideoRect; before that it builds zero-sized sites. getVideoRect also
 * overwrites sizeInfo.parentHeight with three quarters of the parent width, and
 * calculateNormalRect caps the height against that value.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical;

import android.content.Context;

import com.duowan.mobile.basemedia.api.video.VideoLayoutApi;
import com.duowan.mobile.basemedia.size.WatchVideoMarginManager;
import com.duowan.mobile.basemedia.utils.FoldDeviceUtils;
import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.util.SizeUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

import tv.athena.util.common.ScreenUtils;

/**
 * 单场景4:3处理
 */
public class Vertical4V3ParserV2 extends AbsVideoLayoutParser {
    public static final String TAG = "Vertical4V3ParserV2";

    /**
     * Bounds of the most recent getVideoRect result; all zero until it runs.
     */
    public int mVideoViewTop = 0;
    public int mVideoViewLeft = 0;
    public int mVideoViewHeight = 0;
    public int mVideoViewWidth = 0;

    /**
     * sizeInfo from the last accepts call, can be null.
     */
    public VideoSizeInfo lastSizeInfo;

    @Override
    public boolean accepts(VideoSizeInfo sizeInfo) {
        // Stored before any test, so a rejected size still becomes the input to getLayoutMode.
        lastSizeInfo = sizeInfo;
        // The mixture branch excludes only the exact 544x960 size, because a difference in either
        // dimension is enough to pass.
        boolean accepts = sizeInfo.verticalOrientation && !VideoLayoutApi.getInstance().isShowPip2() &&
                (sizeInfo.height <= sizeInfo.width || (sizeInfo.mixture && sizeInfo.videoCount == 2
                        && (sizeInfo.width != 544 || sizeInfo.height != 960)));
        // Example: a 720x720 source from a decode change with two videos passes the ratio test,
        // because height <= width. It is then rejected here, because height >= width too.
        if (accepts
                && sizeInfo.changeFrom == VideoSizeInfo.ChangeFrom.VIDEO_DECODE
                && sizeInfo.videoCount == 2
                && sizeInfo.height >= sizeInfo.width) {
            MLog.error(TAG, "err==findParser bug, decode is vertical while video count is 2");
            return false;
        }
        return accepts;
    }

    @Override
    public VideoLayoutMode getLayoutMode() {
        if (lastSizeInfo == null) {
            // invoke accepts first please.
            return VideoLayoutMode.FOUR_THREE;
        }

        int width = lastSizeInfo.width;
        int height = lastSizeInfo.height;
        if (width == 0 || height == 0) {
            return VideoLayoutMode.FOUR_THREE;
        }

        // Example: 1200x1000 gives 1.2, which is at most 4/3, so FOUR_THREE; 1280x720 gives about
        // 1.78, so SIXTEEN_NINE.
        float ratio = width * 1f / height;
        MLog.info(TAG, "ratio = " + ratio);
        // Square and portrait sources map to NINE_SIXTEEN.
        if (ratio <= 1f) {
            return VideoLayoutMode.NINE_SIXTEEN;
        } else if (ratio > 1f && ratio <= 4 / 3f) {
            return VideoLayoutMode.FOUR_THREE;
        } else {
            return VideoLayoutMode.SIXTEEN_NINE;
        }
    }

    /**
     * @link #getVideoRect
     */
    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo sizeInfo) {
        List<MediaVideoViewSite> sites = new ArrayList<>();

        // because the size calculate depend on sizeInfo.videoCount, so an assert here.
        if (sizeInfo.videoCount == 0) {
            MLog.error(TAG, "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return sites;
        }

        // getVideoSites invoke after getVideoRect, so implementation as below.
        MediaVideoViewSite smallSite0 = createSite(mVideoViewLeft, mVideoViewTop, mVideoViewWidth / sizeInfo.videoCount, mVideoViewHeight, 1);
        sites.add(smallSite0);
        MLog.debug(TAG, "calculateMediaVideoViewSiteCompat firstVideo=" + smallSite0.toString());

        if (sizeInfo.videoCount > 1) {
            // The second site starts one site-width to the right of the stored left edge; no more
            // than two sites are built.
            MediaVideoViewSite smallSite1 = createSite(mVideoViewLeft + mVideoViewWidth / sizeInfo.videoCount, mVideoViewTop, mVideoViewWidth / sizeInfo.videoCount, mVideoViewHeight, 1);
            sites.add(smallSite1);
            MLog.debug(TAG, "calculateMediaVideoViewSiteCompat secondVideo=" + smallSite1.toString());
        }

        return sites;
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo sizeInfo) {
        int videoTopMargin = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().getTopMargin();
        MLog.info(TAG, "calculateVideoViewRect called, topMargin = " + videoTopMargin + ", sizeInfo = " + sizeInfo);

        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        // Mutates the caller's object before any branch runs; a parent width of 1080 sets
        // parentHeight to 810.
        sizeInfo.parentHeight = (int) (sizeInfo.parentWidth * 3f / 4);

        float ratio = sizeInfo.height / (1f * sizeInfo.width);
        // Portrait sources get a fixed full-width 4:3 box; landscape and square sources go on to
        // fold or normal sizing.
        if (ratio > 1f) {
            videoRect.left = 0;
            videoRect.top = videoTopMargin;
            videoRect.width = sizeInfo.parentWidth;
            videoRect.height = (int) (videoRect.width * 3f / 4);
        } else if (FoldDeviceUtils.INSTANCE.isFoldDevice()) {
            calculateFoldScreenRect(sizeInfo, videoRect);
        } else {
            calculateNormalRect(sizeInfo, videoRect);
        }
        // Saved so getVideoSites can reuse exactly these bounds without recomputing them.
        mVideoViewTop = videoRect.top;
        mVideoViewLeft = videoRect.left;
        mVideoViewHeight = videoRect.height;
        mVideoViewWidth = videoRect.width;

        MLog.infoFormat(TAG, "current Rect = %s, ratio = %f, sizeInfo width = %d, sizeInfo height = %d, mVideoViewTop = %d,",
                videoRect, ratio, sizeInfo.width, sizeInfo.height, mVideoViewTop);
        return videoRect;
    }

    private void calculateFoldScreenRect(VideoSizeInfo sizeInfo, VideoRect videoRect) {
        int videoTopMargin = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().getTopMargin();
        float ratio = sizeInfo.height / (1f * sizeInfo.width);
        // Only a ratio exactly equal to the float 0.76f is snapped to 0.75; nearby values are kept
        // as they are.
        if (Float.compare(ratio, 0.76f) == 0) {
            MLog.infoFormat(TAG, "calculateFoldScreen, fix ratio from %f to 0.75", ratio);
            ratio = 0.75f;
        }
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        // A 100dp margin on each side, so the width is the screen width minus 200dp.
        int videoViewSideMargin = SizeUtils.dipToPx(100);
        videoRect.left = videoViewSideMargin;
        videoRect.width = screenWidth - videoViewSideMargin * 2;
        videoRect.height = (int) (videoRect.width * ratio);
        MLog.debug(TAG, "calculateFoldScreen videoCount==2 videoRect=" + videoRect + ",topMargin=" + videoTopMargin
                + ",screenHeight=" + screenHeight + ",screenWidth=" + screenWidth);
        videoRect.top = videoTopMargin;
        int marginBottom = SizeUtils.dipToPx(225);
        // When the box, the top margin and a 225dp bottom margin together exceed the screen
        // height, the height is clamped to fit. The width is then recomputed from the ratio and
        // the box is centered horizontally.
        if (videoRect.height + videoTopMargin + marginBottom > screenHeight) {
            videoRect.height = screenHeight - videoTopMargin - marginBottom;
            videoRect.width = (int) (videoRect.height / ratio);
            videoRect.left = (screenWidth - videoRect.width) / 2;
        }
    }

    private void calculateNormalRect(VideoSizeInfo sizeInfo, VideoRect videoRect) {
        int videoTopMargin = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().getTopMargin();
        float ratio = sizeInfo.height / (1f * sizeInfo.width);
        if (Float.compare(ratio, 0.76f) == 0) {
            MLog.infoFormat(TAG, "calculateNormal, fix ratio from %f to 0.75", ratio);
            ratio = 0.75f;
        }
        videoRect.left = 0;
        videoRect.width = sizeInfo.parentWidth;
        // Example: a 1080 parent and a 1280x720 source give a ratio of 0.5625 and a height of 607,
        // under the 810 cap.
        videoRect.height = (int) (sizeInfo.parentWidth * ratio);
        // Example: a 1000x900 source has ratio 0.9, so height 972 exceeds 810; it becomes 810 high
        // and 900 wide, with left (1080 - 900) / 2 = 90.
        if (videoRect.height > sizeInfo.parentHeight) {
            videoRect.top = videoTopMargin;
            videoRect.height = sizeInfo.parentHeight;
            videoRect.width = (int) (videoRect.height / ratio);
            videoRect.left = (sizeInfo.parentWidth - videoRect.width) / 2;
        } else {
            // Both branches use the same top margin; only the size and left edge differ.
            videoRect.top = videoTopMargin;
        }
    }

    @Override
    public String getName() {
        return TAG;
    }
}
