/*
 * Forwards a danmu on/off request as a switchShowDanmuStatus event posted on the PluginBus,
 * leaving the actual view change to whatever subscribes to that event.
 */
package com.yy.mobile.yyapi;

import com.duowan.mobile.entlive.PluginBus;
import com.yy.mobile.liveapi.danmu.ChannelDanmuApi;
import com.yy.mobile.livebizwrapper.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs;

public class ChannelDanmuApiImpl extends ChannelDanmuApi {

    @Override
    public void setDanmuEnabled(boolean enabled) {
        PluginBus.INSTANCE.get()
                .post(new IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(enabled));
    }
}
