/*
 * Shared preparation step for every channel type: it fetches the audience media core, hands it an
 * empty extra-parameter map and logs the template id.
 */
package com.duowan.mobile.basemedia.channel.prepare;

import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.media.IMediaCoreForAudience;

import java.util.HashMap;

/**
 * 相关库准备
 *
 */
public abstract class ChannelLinkBasePrepare implements IChannelLinkPrepare {
    public static final String TAG = "ChannelLinkBasePrepare";
    /**
     * Reassigned on every prepare call; a null core or a null info object makes prepare throw, and
     * the subclasses catch and log that.
     */
    public IMediaCoreForAudience mediaCore;

    @Override
    public void prepare(ChannelPrepareInfo channelPrepareInfo) {
        //默认通用模块库设置
        mediaCore = CoreFactory.getCore(IMediaCoreForAudience.class);

        HashMap<Integer,Integer> extraParams = new HashMap<>();
        mediaCore.setExtraParams(extraParams);
        MLog.infoTagged(TAG,"#templateId = %s",channelPrepareInfo.templateId);

    }
}
