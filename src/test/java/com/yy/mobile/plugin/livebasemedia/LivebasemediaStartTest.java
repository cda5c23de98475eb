package com.yy.mobile.plugin.livebasemedia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IQuanminThunderCore;
import com.duowan.mobile.basemedia.api.template.ILocalTemplateCore;
import com.garvato.core.channel.slipchannel.ISlipChannelCore;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.plugin.livebasebiz.touch.SlipChannelImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivebasemediaStartTest {

    /**
     * The plug-in's start hands its listener to the base entry point; the base's Darts step then
     * registers the livebasemedia table plus the basemediaunionimpl and livebaseapi tables the
     * listener adds.
     */
    @Test
    public void startRegistersItsTablesThroughTheListener() {
        PluginEntryPoint.INSTANCE.initialize(null);
        BasePluginEntryPoint.INSTANCE.dartsInitialize();

        assertTrue(DartsApi.getDartsNullable(ISlipChannelCore.class) instanceof SlipChannelImp);
        assertNotNull(DartsApi.getDartsNullable(ILocalTemplateCore.class));
        assertNotNull(DartsApi.getDartsNullable(IQuanminThunderCore.class));
    }
}
