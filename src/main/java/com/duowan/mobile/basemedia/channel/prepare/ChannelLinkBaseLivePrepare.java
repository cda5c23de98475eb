/*
 * Basic-type preparation, also used as the fallback: runs the shared base step and logs any
 * Throwable it raises under its own TAG instead of propagating it.
 */
package com.duowan.mobile.basemedia.channel.prepare;

import com.yy.mobile.util.log.MLog;

/**
 * 通用基础流程准备
 */
public class ChannelLinkBaseLivePrepare extends ChannelLinkBasePrepare{
    public static final String TAG = "ChannelLinkBaseLivePrepare";
    @Override
    public void prepare(ChannelPrepareInfo channelPrepareInfo) {
        try {
            super.prepare(channelPrepareInfo);
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG,e);
        }
    }
}
