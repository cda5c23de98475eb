/*
 * Holds the anchor's video quality level, where -1 means not yet known. changeVideoQuality stores
 * the target and asks StartLiveApiDelegate to switch. getVideoQuality returns the stored level, or
 * works one out from the offered qualities and caches it. reset puts the level back to -1.
 */
package com.yy.mobile.plugin.livebasebiz.flowmanagement;

import com.yy.mobile.basicliveapi.delegate.StartLiveApiDelegate;
import com.yy.mobile.util.log.MLog;

import java.util.List;

import tv.athena.live.api.entity.VideoQuality;

public class AnchorVideoQualityDelegate extends BaseDelegate {
    public static final String TAG = "AnchorVideoQualityDelegate";
    public int videoQuality = -1;

    public AnchorVideoQualityDelegate() {
        onEventBind();
    }


    /**
     * 主播端修改清晰度操作
     */
    public void changeVideoQuality(int target) {
        videoQuality = target;
        MLog.infoTagged(TAG, "changeCurrentLiveVideoQuality: target level:%d, current level:%d", target, getVideoQuality());

        StartLiveApiDelegate.getInstance().switchQuality(target);
    }

    public void reset() {
        MLog.info(TAG, "reset called");
        videoQuality = -1;
    }

    /**
     * 获取当前清晰度
     */
    public int getVideoQuality() {
        // A null or empty list leaves the level at -1, and -1 is returned.
        if (videoQuality != -1) {
            return videoQuality;
        }
        List<VideoQuality> videoQualities = StartLiveApiDelegate.getInstance().getQualities();
        MLog.info(TAG, "getLiveVideoQuality called, videoQualities = " + videoQualities);

        if (null != videoQualities && videoQualities.size() > 0) {
            // The first gear is the default, but gear 2 wins whenever it is offered: gears 1,3,2
            // give 2, and gears 1,3 give 1.
            videoQuality = videoQualities.get(0).getGear();
            for (VideoQuality qualityDetail : videoQualities) {
                if (qualityDetail.getGear() == 2) {
                    videoQuality = 2;
                    return videoQuality;
                }
            }
        }

        return videoQuality;
    }
}
