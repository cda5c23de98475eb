/*
 * Places a single video in a 9:16 layout inset from the parent by fixed dp margins, chosen
 * whenever the hot-chat animation handler reports the hot-chat layout is on, whatever the video
 * size. getVideoRect and getVideoSites compute the same box: left edge at zero, top pushed down by
 * TOP_MARGIN_DP plus a status bar height, width reduced by 112dp and height reduced by 182dp plus
 * that same status bar height. getVideoSites also appends a second site that is zero in every
 * field.
 */
package com.duowan.mobile.basemedia.watchlive.nonmixlayout.layoutparser.vertical;

import android.content.Context;

import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;
import com.duowan.mobile.basemedia.watchlive.hotchat.HotChatAnimHandler;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.immersion.ImmersionBar;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class NormalHotChatParser extends AbsVideoLayoutParser {

    public static final String TAG = "NormalHotChatParser";
    /**
     * Top inset in dp, converted to pixels on each call with DimensUtils.dipToPx.
     */
    public static final int TOP_MARGIN_DP = 126;

    @Override
    public boolean accepts(VideoSizeInfo videoSizeInfo) {
        // Ignores videoSizeInfo entirely; acceptance depends only on the shared HotChatAnimHandler
        // state.
        return HotChatAnimHandler.INSTANCE.isChangeHotChatLayout();
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public VideoLayoutMode getLayoutMode() {
        return VideoLayoutMode.NINE_SIXTEEN;
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo videoSizeInfo) {
        VideoRect videoRect = new VideoRect();
        boolean needHandleStatusBar = ImmersionBar.g();
        // The status bar height counts only when ImmersionBar.g() is true; otherwise it is zero
        // and the rect starts right at the dp inset.
        int statusBarH = needHandleStatusBar ? DimensUtils.getStatusBarHeight(context) : 0;
        MLog.info(TAG, "need handle status bar: %b, h: %d", needHandleStatusBar, statusBarH);

        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;

        videoRect.left = 0;
        // Adding the status bar height to top and subtracting it from height keeps the bottom edge
        // at parentHeight minus 56dp (182 minus 126). Example at 3px per dp with parentWidth 1080,
        // parentHeight 1920 and no status bar: top 378, width 744, height 1374, bottom 1752.
        videoRect.top =  DimensUtils.dipToPx(context, TOP_MARGIN_DP)+statusBarH;
        videoRect.width = videoSizeInfo.parentWidth - DimensUtils.dipToPx(context, 112.0F);
        videoRect.height = videoSizeInfo.parentHeight - DimensUtils.dipToPx(context, 182.0F) - statusBarH;
        return videoRect;
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo videoSizeInfo) {
        List<MediaVideoViewSite> list = new ArrayList<>();
        // Unlike getVideoRect, this always includes the status bar height and does not consult
        // ImmersionBar.g().
        int statusBarH =  DimensUtils.getStatusBarHeight(context);

        int top = DimensUtils.dipToPx(context, TOP_MARGIN_DP);
        list.add(createSite(
                0,
                statusBarH+top,
                videoSizeInfo.parentWidth-DimensUtils.dipToPx(context,112.0F),
                videoSizeInfo.parentHeight-DimensUtils.dipToPx(context, 182.0F)-statusBarH, 0));

        // Second site with zero position and size and type 0.
        list.add(createSite(
                0, 0, 0, 0, 0));
        return list;
    }
}
