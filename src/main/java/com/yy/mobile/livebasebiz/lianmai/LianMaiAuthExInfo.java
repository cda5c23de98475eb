/*
 * Holds the result of a lian-mai authorization check for a user and an anchor in a top and sub
 * channel, and decides whether that result still applies. isAuthorized reads live state on each
 * call, from ChannelApi and from the ILianMaiCore it gets through CoreFactory. So the same object
 * can answer differently once the channel, the top mic or the multi-mic link changes. toString
 * also prints serverSeq, sendTime and content, which come from MessageBase.
 */
package com.yy.mobile.livebasebiz.lianmai;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.basechannel.MessageBase;
import com.garvato.core.channel.ChannelInfo;

public class LianMaiAuthExInfo extends MessageBase {
    public static final int RESULT_SUCCESS = 0;

    public static final int RESULT_CODE_101 = 101;
    public static final int RESULT_CODE_102 = 102;
    public static final int RESULT_CODE_103 = 103;
    public static final int RESULT_CODE_104 = 104;
    public static final int RESULT_CODE_105 = 105;
    public static final int RESULT_CODE_106 = 106;
    public static final int RESULT_CODE_107 = 107;
    public static final int RESULT_CODE_108 = 108;

    public static final int RESULT_CODE_102_ALT = 102;

    public long uid;
    public long anchorUid;
    public long tcid;
    public long scid;
    public int result;
    public boolean checkAnchorAuthResult;
    public boolean checkViewerAuthResult;

    /**
     * Returns false when there is no channel service or no current channel. Otherwise both tcid
     * and scid must equal the current topSid and subSid.
     */
    private boolean isSameChannel() {
        ChannelApi service = ChannelApi.Factory.get();
        if (service == null) {
            return false;
        }
        ChannelInfo channel = service.getCurrentChannelInfo();
        if (channel == null) {
            return false;
        }
        return this.tcid == channel.topSid && this.scid == channel.subSid;
    }

    private boolean isMultiMicActive() {
        ILianMaiCore api = CoreFactory.getCore(ILianMaiCore.class);
        return api != null && api.isMultiMicConnected();
    }

    /**
     * The cheap field checks run before any channel lookup, so a result of 101 returns false
     * without touching ChannelApi. The checks run in order: success result, anchor check passed,
     * same channel, the anchor is the current top mic, and no multi-mic link connected.
     */
    public boolean isAuthorized() {
        if (result != RESULT_SUCCESS) {
            return false;
        }
        if (!checkAnchorAuthResult) {
            return false;
        }
        if (!isSameChannel()) {
            return false;
        }
        if (anchorUid != ChannelApi.Factory.get().getCurrentTopMicId()) {
            return false;
        }
        // A connected multi-mic link rejects an authorization that passed every earlier check.
        if (isMultiMicActive()) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "LianMaiAuthExInfo{" +
                "uid=" + uid +
                ", anchorUid=" + anchorUid +
                ", tcid=" + tcid +
                ", scid=" + scid +
                ", result=" + result +
                ", checkAnchorAuthResult=" + checkAnchorAuthResult +
                ", checkViewerAuthResult=" + checkViewerAuthResult +
                ", mSid=" + serverSeq +
                ", mASid=" + sendTime +
                ", mContext='" + content + "'" +
                '}';
    }
}
