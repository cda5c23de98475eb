/*
 * Registers the unionminlibrary Darts table, then invokes the five base media init steps by hand,
 * one after another. It checks that ChannelApi's factory and ApiManager's role, chat and
 * login-power getters each return the matching processor INSTANCE.
 */
package com.yy.mobile.plugin.livebasemedia;

import static org.junit.Assert.assertSame;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.channel.ChannelChatProcessor;
import com.duowan.mobile.basemedia.channel.ChannelLoginPowerProcessor;
import com.duowan.mobile.basemedia.channel.ChannelProcessor;
import com.duowan.mobile.basemedia.channel.ChannelRoleProcessor;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseMediaInitStepsTest {

    /** initBaseMedia's steps, in its order: after them the channel APIs answer with the processors. */
    @Test
    public void initBaseMediaStepsRegisterChannelApis() {
        // The entrance's start registers the minlib table (the app id the channel report reads) first.
        DartsApi.init(new unionminlibrary$$$DartsFactory$$$proxy());
        // The steps are called in the same order initBaseMedia runs them; the test keeps that
        // order so it exercises the real sequence.
        BaseMediaInitStep1.INSTANCE.invoke();
        BaseMediaInitStep2.INSTANCE.invoke();
        BaseMediaInitStep3.INSTANCE.invoke();
        BaseMediaInitStep4.INSTANCE.invoke();
        BaseMediaInitStep5.INSTANCE.invoke();

        // assertSame: each API must be exactly the processor singleton, not an equal copy.
        assertSame(ChannelProcessor.INSTANCE, ChannelApi.Factory.get());
        assertSame(ChannelRoleProcessor.INSTANCE, ApiManager.INSTANCE.getChannelRoleApi());
        assertSame(ChannelChatProcessor.INSTANCE, ApiManager.INSTANCE.getChannelChatApi());
        assertSame(ChannelLoginPowerProcessor.INSTANCE, ApiManager.INSTANCE.getChannelLoginPowerApi());
    }
}
