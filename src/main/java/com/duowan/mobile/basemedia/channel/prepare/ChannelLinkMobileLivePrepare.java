/*
 * Preparation for the mobile-live type: delegates to the shared base step and logs any Throwable
 * under its own TAG rather than rethrowing.
 */
package com.duowan.mobile.basemedia.channel.prepare;

import com.yy.mobile.util.log.MLog;

/**
 * 手机直播准备
 */
public class ChannelLinkMobileLivePrepare extends ChannelLinkBasePrepare {
    public static final String TAG = "ChannelLinkMobileLivePrepare";
    @Override
    public void prepare(ChannelPrepareInfo channelPrepareInfo) {
        try {
            super.prepare(channelPrepareInfo);
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG,e);
        }
    }
}
