/*
 * Writes one fixed set of plugin property defaults into the IPluginPropertyCore obtained from
 * CoreFactory. Access goes through the shared static instance.
 */
package com.yy.mobile.ui.plugincenter;

import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore;
import com.duowan.mobile.livebasebiz.pluginsconfig.PluginLivePropKey;
import com.duowan.mobile.livebasebiz.pluginsconfig.PluginPropertyKey;
import com.garvato.core.CoreFactory;

public class PluginPropertyFactory {
    public static PluginPropertyFactory instance = new PluginPropertyFactory();

    public static PluginPropertyFactory getInstance(){
        return instance;
    }

    /**
     * Each call rewrites all sixteen keys with the same values, so calling it again restores the
     * defaults over any earlier changes. When CoreFactory returns no core, nothing is written.
     */
    public void applyDefaultProperties() {
        IPluginPropertyCore iPluginPropertyCore = CoreFactory.getCore(IPluginPropertyCore.class);
        if (iPluginPropertyCore != null) {
            // The values are of mixed types: an int here, booleans, a float for the marquee speed,
            // and null for two of the live keys.
            iPluginPropertyCore.setProperty(PluginPropertyKey.StreamLight.getKey(),0);
            iPluginPropertyCore.setProperty(PluginPropertyKey.CodeRateLayout.getKey(),true);
            iPluginPropertyCore.setProperty(PluginPropertyKey.OpenNobleIcon.getKey(),true);
            iPluginPropertyCore.setProperty(PluginPropertyKey.NoblePrivilegeLayout.getKey(),true);
            iPluginPropertyCore.setProperty(PluginPropertyKey.ImpressionLayout.getKey(),true);
            iPluginPropertyCore.setProperty(PluginPropertyKey.NetWorkLossTips.getKey(),true);
            iPluginPropertyCore.setProperty(PluginPropertyKey.RevenueMarqueSpeed.getKey(),3.5f);
            iPluginPropertyCore.setProperty(PluginPropertyKey.ShareTips.getKey(),true);
            iPluginPropertyCore.setProperty(PluginPropertyKey.UserInfoCardUseReserve.getKey(),true);
            iPluginPropertyCore.setProperty(PluginPropertyKey.ComboAllChannelNotifyToSubSid.getKey(),false);
            iPluginPropertyCore.setProperty(PluginLivePropKey.ProgramInfoHideChannelId.getKey(), false);
            iPluginPropertyCore.setProperty(PluginLivePropKey.MediaVideoViewPostionSet.getKey(),false);
            // Passes null as the value for this key; InteractiveExpandSwitchSet below does the
            // same.
            iPluginPropertyCore.setProperty(PluginLivePropKey.SlideFunctionItemVisibleSet.getKey(),null);
            iPluginPropertyCore.setProperty(PluginLivePropKey.SlideFunctionLightControl.getKey(),true);
            iPluginPropertyCore.setProperty(PluginLivePropKey.InteractiveExpandSwitchSet.getKey(),null);
            iPluginPropertyCore.setProperty(PluginLivePropKey.SmallChatListLayoutHeightMatch.getKey(), true);
        }
    }
}
