/*
 * Margin provider for one template id chosen by the factory. Its top margin is the shared dp
 * offset from the margin interface plus the top margin reported by the video layout API, summed in
 * dp and converted to pixels once; the other three sides are zero.
 */
package com.duowan.mobile.basemedia.size;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.video.VideoLayoutApi;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.util.log.MLog;

public final class EntertainmentTemplateMargin extends AbsTemplateMargin {

    public static final String TAG = "EntertainmentTemplateMargin";

    public EntertainmentTemplateMargin(AbsVideoLayoutParser videoLayoutParser) {
        super(videoLayoutParser);
    }

    /**
     * Uses the joining top channel id when the current one is still 0, then asks the bridge's
     * channel info manager whether that id is valid; returns false when no manager is available.
     */
    private boolean isInTopChannel() {
        long curTopSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        if (curTopSid == 0) {
            //顶级频道有可能还未加入成功
            curTopSid = ChannelApi.Factory.get().getJoiningTopSid();
        }
        IBaseMediaChannelInfoManager channelInfoManager = YBaseMediaBizBridge.Companion.getInstance().getChannelInfoManager();
        if (channelInfoManager == null) {
            return false;
        }
        return channelInfoManager.isChannelValid(curTopSid);
    }

    @Override
    public int getTopMargin() {
        // Example: the 133 dp offset plus a layout margin of 20 dp gives 153 dp, and only that sum
        // is converted, so both parts scale with the same density.
        int targetTopMargin = TOP_OFFSET_DP;
        int videoLayoutTopMarginDp = VideoLayoutApi.getInstance().getTopMargin();
        targetTopMargin += videoLayoutTopMarginDp;
        MLog.infoFormat(TAG, "getTopMargin videoLayoutTopMargin: %d topMargin: %d",
                videoLayoutTopMarginDp, targetTopMargin);
        return dpToPx(targetTopMargin);
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public int getLeftMargin() {
        return 0;
    }

    @Override
    public int getRightMargin() {
        return 0;
    }
}
