/*
 * Starts the ycloud and livebasebiz Darts factory tables under Robolectric, then looks cores up by
 * interface. It checks three things: the sponsor core resolves to SponsorCoreImpl, a second lookup
 * yields that same object, and the plugin centre core resolves to PluginCenterCoreImpl.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.core.sponsor.ISponsorCore;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.livebasebiz$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.plugin.livebasebiz.plugincenter.PluginCenterCoreImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LivebasebizDartsTableTest {

    @Test
    public void livebasebizTableGivesTheSponsorAndPluginCenterCores() {
        // The application context is set before DartsApi.init, so it is already in place when the
        // tables start.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The ycloud bundle starts first and registers the entertainment core the sponsor core
        // listens through; then the table livebasebiz's start hands to DartsApi.
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new livebasebiz$$$DartsFactory$$$proxy());

        ISponsorCore sponsor = DartsApi.getDartsNullable(ISponsorCore.class);
        assertTrue(sponsor instanceof SponsorCoreImpl);
        // assertSame rather than equals: the table must hand back one shared sponsor core on every
        // lookup, not build a fresh one per call.
        assertSame(sponsor, DartsApi.getDartsNullable(ISponsorCore.class));
        assertTrue(DartsApi.getDartsNullable(IPluginCenterCore.class) instanceof PluginCenterCoreImpl);
    }
}
