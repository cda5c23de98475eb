/*
 * Static checks on the current live room's video and mode, read from media and room singletons.
 * getVideoContentBottom derives a pixel position from the first video frame, minus a fixed margin
 * and the optional businessRect. isVideoPlayable combines the stream count and the aspect ratio
 * with isAudienceVideoEnabled and isVideoPlaying. The other checks each query one manager or core.
 * cachedIndex and businessRect are public static state shared by every caller of this class.
 */
package com.yy.mobile.ui.bottomviewbusiness;

import android.graphics.Rect;

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.api.video.VideoLayoutApi;
import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.main.kinds.Kinds;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.maskedking.pk.IMaskedPKCore;
import com.yy.mobile.livebizwrapper.abtest.LiveRoomLandscapeAbTest;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk.TeamPKLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover.UnderCoverLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.VideoState;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.teampk.TeamPkContract;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.liveapi.parkour.IParkourPlayApi;

public class VideoViewUtil {
    public static final String LOG_TAG = "VideoViewUtil";

    /**
     * Starts at -1. This class only reads it, through getCachedIndex, and never assigns it.
     */
    public static int cachedIndex = -1;
    /**
     * When non-null, its bottom is subtracted in getVideoContentBottom. When null, nothing is
     * subtracted.
     */
    public static Rect businessRect;

    public static int getCachedIndex() {
        return cachedIndex;
    }

    /**
     * The result is frame Y plus video height, minus 34dp in pixels, minus businessRect.bottom.
     * Example: viewY 100, height 600, density 3 (so 34dp is 102px), businessRect.bottom 50 gives
     * 548. The first video frame must be non-null.
     */
    public static int getVideoContentBottom() {
        MediaVideoViewSite mediaVideoViewSite = MediaVideoViewSiteCompat.getInstance().getFirstVideoViewFrame();
        int videoContentBottom = mediaVideoViewSite.getViewY() + mediaVideoViewSite.getVideoHeight();
        MLog.info(LOG_TAG, "videoContentBottom: " + videoContentBottom + ", mediaVideoViewSite: " + mediaVideoViewSite);
        int businessViewHeight = 0;
        if (businessRect != null) {
            businessViewHeight = businessRect.bottom;
            MLog.info(LOG_TAG, "business set: " + businessRect);
        }
        return videoContentBottom - DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 34.0F) - businessViewHeight;
    }

    /**
     * 主播有没有推流
     */
    public static boolean isVideoPlaying() {
        VideoState videoState = NoLiveManager.getInstance().getVideoState();
        return videoState == VideoState.HAS_VIDEO;
    }

    /**
     * True only when the current scene is ENTERTAINMENT and the landscape A/B test is enabled.
     */
    public static boolean isFullScreenAbTestHit() {
        IViewScene scene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
        boolean isEntertainmentScene = scene == BaseViewScene.ENTERTAINMENT;
        boolean isFullScreenTest = Kinds.get(LiveRoomLandscapeAbTest.class).isEnabled();
        MLog.info(LOG_TAG, "isHitFullScreenAbTest: " + isEntertainmentScene + ", " + isFullScreenTest);
        return isEntertainmentScene && isFullScreenTest;
    }

    /**
     * 流数不超过2、有画面且视频宽高比不小于1
     */
    public static boolean isVideoPlayable() {
        MediaVideoViewSite mediaVideoViewSite = MediaVideoViewSiteCompat.getInstance().getFirstVideoViewFrame();

        int streamCount = AthRoomManager.instance.getLiveInfoApi().getVideoCount();
        int auxiliaryVideoWidth = 0;
        // With more than one stream, the auxiliary frame's width is added to the main width before
        // the ratio is taken. That frame must then be non-null.
        if (streamCount > 1) {
            MediaVideoViewSite auxiliaryVideoViewFrame = MediaVideoViewSiteCompat.getInstance().getAuxiliaryVideoViewFrame();
            MLog.info(LOG_TAG, "auxiliaryVideoViewFrame : " + auxiliaryVideoViewFrame);
            auxiliaryVideoWidth = auxiliaryVideoViewFrame.getVideoWidth();
        }

        // The float cast avoids integer division. Example: 640x360 gives 1.78 and passes; 360x640
        // gives 0.56 and fails. A zero height gives Infinity, which passes, or NaN when the width
        // is also 0, which fails.
        float VideoWidthHeightRatio = (float) (mediaVideoViewSite.getVideoWidth() + auxiliaryVideoWidth) / mediaVideoViewSite.getVideoHeight();
        boolean videoEnable = VideoViewUtil.isAudienceVideoEnabled();
        boolean hasVideo = VideoViewUtil.isVideoPlaying();

        MLog.info(LOG_TAG, "videoEnable: " + videoEnable
                + ", hasVideo: " + hasVideo
                + ", streamCount: " + streamCount
                + ", mediaVideoViewSite : " + mediaVideoViewSite);

        // All four conditions must hold. Three or more streams fail whatever the ratio.
        return streamCount <= 2 && hasVideo && videoEnable && VideoWidthHeightRatio >= 1;
    }

    /**
     * 是否是普通房间开播
     */
    public static boolean isNormalLiveRoom() {
        // Modes are checked in order: team PK, masked PK, parkour, then undercover. The first
        // active one returns false, and only a room with none active counts as normal.
        boolean isTeamPKStarted = TeamPkContract.INSTANCE.getActive() || TeamPKLiveInfoManager.INSTANCE.isTeamPKLive();
        if (isTeamPKStarted) {
            MLog.info(LOG_TAG, "curr live room is TeamPKStarted");
            return false;
        }
        boolean isMaskedPKStarted = CoreFactory.getCore(IMaskedPKCore.class).getPkRunning();
        if (isMaskedPKStarted) {
            MLog.info(LOG_TAG, "curr live room is MaskedPKStarted");
            return false;
        }

        boolean isParkour = CoreApiManager.getInstance().getApi(IParkourPlayApi.class).isEnable();
        if (isParkour) {
            MLog.info(LOG_TAG, "curr live room is Parkour");
            return false;
        }

        boolean isUnderCover = UnderCoverLiveInfoManager.INSTANCE.isUnderCover();
        if (isUnderCover) {
            MLog.info(LOG_TAG, "curr live room is UnderCover");
            return false;
        }
        return true;
    }

    /**
     * 判断主播是否有画面
     */
    public static boolean isAudienceVideoEnabled() {
        return AudienceVideoEnableManager.getInstance().isV1Enabled();
    }

    /**
     * 是否手机开播
     */
    public static boolean isMobileLive() {
        // A missing core counts as not mobile live.
        IMobileLiveCore mobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
        return mobileLiveCore != null && mobileLiveCore.isConnected();
    }

    /**
     * 视频尺寸是否竖屏
     */
    public static boolean isPortraitVideo() {
        VideoSizeInfo videoSizeInfo = VideoLayoutApi.getInstance().getVideoSizeInfo();
        // Null size info or a square video (height equal to width) counts as not portrait.
        return videoSizeInfo != null && videoSizeInfo.height > videoSizeInfo.width;
    }
}
