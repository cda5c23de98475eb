/*
 * Starts DartsApi with the ycloud table followed by the valreLinImpl table, then checks what the
 * registry hands out for the mobile-live core and the cross-channel link core. Robolectric runs it
 * so Android classes resolve.
 */
package com.yy.mobile.plugin.livebasebiz.mobilelive;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.core.mobilelive.IMobileLiveCore;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.valreLinImpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiCore;
import com.yy.mobile.plugin.livebasebiz.lianmai.ITransChannelLianMaiCoreImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live-anchor table the livebasebiz start hands to DartsApi (beside its own and the wrapper's). */
@RunWith(RobolectricTestRunner.class)
public class ValreLinImplDartsTableTest {

    @Test
    public void tableGivesTheMobileLiveAndCrossChannelLinkCores() {
        // The app context goes into BasicConfig before DartsApi.init, ahead of any core that reads
        // it.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // ycloud starts first and registers the entertainment core both cores listen through.
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new valreLinImpl$$$DartsFactory$$$proxy());

        IMobileLiveCore live = DartsApi.getDartsNullable(IMobileLiveCore.class);
        assertTrue(live instanceof MobileLiveCoreImpl);
        // A second lookup must return the very same object, so the table keeps one mobile-live
        // core rather than building one per call.
        assertSame(live, DartsApi.getDartsNullable(IMobileLiveCore.class));
        assertTrue(DartsApi.getDartsNullable(ITransChannelLianMaiCore.class) instanceof ITransChannelLianMaiCoreImpl);
    }
}
