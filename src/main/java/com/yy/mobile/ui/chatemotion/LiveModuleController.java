/*
 * Hides or shows two named modules of the live component during a live broadcast by posting a
 * visibility event on the plugin bus. The current channel is read from ChannelApi. Nothing is
 * posted when there is no channel, when its top id is not positive, or when it is an official
 * channel. Each event names its target modules by container class name and module class name.
 */
package com.yy.mobile.ui.chatemotion;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.yy.live.basic.module.event.BaseModuleEvent;
import com.yy.live.basic.module.event.ModuleInvisibleEvent;
import com.yy.live.basic.module.event.ModuleVisibleEvent;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;

/**
 * 管理直播时的component的显示和隐藏。
 */
public class LiveModuleController {


    /**
     * Passing true posts the invisible event, which hides both modules, and passing false posts
     * the visible event, which shows them again.
     */
    public static void dispatchModuleVisibility(boolean isVisibility) {
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        if (channelInfo == null || channelInfo.topSid <= 0) {
            return;
        }

        // 官方频道不处理
        if (CoreFactory.getCore(IChannelOfficialInfoCore.class).isOfficialChannel(channelInfo.topSid)) {
            return;
        }

        if (isVisibility) {
            ModuleInvisibleEvent moduleInvisibleEvent = new ModuleInvisibleEvent();
            // The same two target pairs appear in both branches, so adding or removing a module
            // means editing both lists to keep hiding and showing symmetric.
            moduleInvisibleEvent
                    .addModule(new BaseModuleEvent.TargetModuleIdentification("com.yy.live.livetemplate.LiveComponent", "com.yy.live.module.weekstar.WeekStarModule"));
            moduleInvisibleEvent
                    .addModule(new BaseModuleEvent.TargetModuleIdentification("com.yy.live.livetemplate.LiveComponent", "com.yy.live.module.richtop.RichTopModule"));
            PluginBus.INSTANCE.get().post(moduleInvisibleEvent);
        } else {
            ModuleVisibleEvent moduleVisibleEvent = new ModuleVisibleEvent();
            moduleVisibleEvent
                    .addModule(new BaseModuleEvent.TargetModuleIdentification("com.yy.live.livetemplate.LiveComponent", "com.yy.live.module.weekstar.WeekStarModule"));
            moduleVisibleEvent
                    .addModule(new BaseModuleEvent.TargetModuleIdentification("com.yy.live.livetemplate.LiveComponent", "com.yy.live.module.richtop.RichTopModule"));
            PluginBus.INSTANCE.get().post(moduleVisibleEvent);
        }
    }

}
