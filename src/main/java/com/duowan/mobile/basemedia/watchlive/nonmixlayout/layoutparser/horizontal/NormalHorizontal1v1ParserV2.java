/*
 * Lays out one stream of a landscape two-person view inside a 4:3 canvas centred horizontally in
 * the parent, with mic 0 on the canvas's left half and other mics on the right half. getVideoRect
 * computes the canvas and stores its width and left offset in fields. getVideoSites reads those
 * fields, so it must run after getVideoRect on the same instance; otherwise the sites come out
 * with zero width at offset zero.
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

/**
 * 横屏双人布局：两路视频并排放在居中的 4:3 画布中。
 */

public class NormalHorizontal1v1ParserV2 extends AbsVideoLayoutParser {
    public static final String TAG = "NormalHorizontal1v1ParserV2";

    // 提供给子View 的绘制区域
    public int contentWidth = 0;
    /**
     * Both fields stay zero until getVideoRect runs, and afterwards they reflect the last sizeInfo
     * passed to it.
     */
    public int contentOffsetX = 0;

    @Override
    public boolean accepts(VideoSizeInfo sizeInfo) {
        return !sizeInfo.verticalOrientation && sizeInfo.videoCount == 2; // 横屏双人
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public VideoLayoutMode getLayoutMode() {
        return  VideoLayoutMode.SIXTEEN_NINE;
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo sizeInfo) {
        List<MediaVideoViewSite> siteList  = new ArrayList<>();
        if(sizeInfo.videoCount == 0){
            MLog.error(TAG,"calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return siteList;
        }
        final boolean isOwnerVideo = (sizeInfo.micNo == 0);
        if(isOwnerVideo){
            siteList.add(createSite(contentOffsetX,0, contentWidth/sizeInfo.videoCount, sizeInfo.parentHeight,0));
        }else {
            // The right half starts contentWidth/2 into the canvas. Its width, contentWidth /
            // videoCount, equals that half only when videoCount is 2.
            siteList.add(createSite(contentOffsetX+contentWidth/2, 0, contentWidth / sizeInfo.videoCount, sizeInfo.parentHeight,0));
        }
        return siteList;
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo sizeInfo) {
        final boolean isOwnerVideo = (sizeInfo.micNo == 0);
        int offsetX = 0;
        // The canvas is 4:3 at full parent height, and the multiplication runs before the
        // division. For example, parentHeight 720 gives canvasWidth 960 and videoWidth 480.
        int canvasWidth = sizeInfo.parentHeight * 4/3;
        int videoWidth = canvasWidth/2;

        VideoRect rect = new VideoRect();
        rect.height = sizeInfo.parentHeight;
        rect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        // This centres the canvas: parentWidth 1280 with canvasWidth 960 gives offsetX 160, so the
        // owner starts at 160 and the other mic at 640. If the parent is narrower than the canvas,
        // offsetX is negative.
        offsetX = (sizeInfo.parentWidth-canvasWidth)/2;
        rect.left =isOwnerVideo?offsetX:offsetX+videoWidth;
        rect.top =0;
        rect.width = videoWidth;
        contentWidth = canvasWidth;

        contentOffsetX = offsetX;
        MLog.infoTagged(TAG, "current Rect = %s, sizeInfo width = %d, sizeInfo height = %d", rect, sizeInfo.width, sizeInfo.height);
        return rect;
    }
}
