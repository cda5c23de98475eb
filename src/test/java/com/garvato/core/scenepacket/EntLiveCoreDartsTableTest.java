/*
 * Checks the core table of the ent-live core bundle. After the ycloud and ent-live core Darts
 * factories are started, Darts gives a ScenePacketCoreImpl, the same object on a second lookup,
 * and an EntIdentityImpl. A second test drives the scene packet core's fans-count reply handling
 * and watches RxBus for ScenePacketFansCountEvent posts. tablesBefore copies the Darts table when
 * the test object is made, and tearDown restores it.
 */
package com.garvato.core.scenepacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.noble.EntIdentityImpl;
import com.garvato.core.noble.IEntIdentityCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.yyprotocol.core.Uint32;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntLiveCoreDartsTableTest {

    /**
     * A copy of the table taken when the test object is built, before DartsApi.init adds its
     * entries.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);

    @After
    public void tearDown() {
        // The ycloud and ent-live core tables go with the start.
        DartsLauncher.mMarket.clear();
        // Refilling after clear leaves exactly the entries that existed before the test.
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void entLiveCoreTableGivesTheScenePacketAndNobleCores() {
        // The app context is set before DartsApi.init, as in the second test.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The ycloud bundle starts first (entertainment core the protocol cores bind to); then
        // the core table the ent-live start hands to DartsApi.
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new plugin_ent_live_core$$$DartsFactory$$$proxy());

        // instanceof is false for null, so a missing entry fails the assert instead of throwing.
        IScenePacketCore scenePacket = DartsApi.getDartsNullable(IScenePacketCore.class);
        assertTrue(scenePacket instanceof ScenePacketCoreImpl);
        // A second lookup gives the same instance, so the table holds one scene packet core.
        assertSame(scenePacket, DartsApi.getDartsNullable(IScenePacketCore.class));
        assertTrue(DartsApi.getDartsNullable(IEntIdentityCore.class) instanceof EntIdentityImpl);
    }

    @Test
    public void fansCountAnswerIsPostedOnlyWhenTheServerSaysOk() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new plugin_ent_live_core$$$DartsFactory$$$proxy());
        IScenePacketCore core = DartsApi.getDartsNullable(IScenePacketCore.class);
        List<ScenePacketFansCountEvent> posted = new ArrayList<>();
        // Subscribed before either reply is handled, and disposed in the finally block so it stops
        // receiving events afterwards.
        Disposable d = RxBus.getDefault().register(ScenePacketFansCountEvent.class).subscribe(posted::add);
        try {
            ScenePacketProtocol.PScenePacketFansCountRsp refused = new ScenePacketProtocol.PScenePacketFansCountRsp();
            // A result code of 1 makes onProtocolSuccess post nothing, as the next assert shows.
            refused.resultCode = new Uint32(1);
            ((ScenePacketCoreImpl) core).onProtocolSuccess(new IEntClient_onReceive_EventArgs(refused, null));
            assertEquals(0, posted.size());

            // resultCode is left as the constructor sets it, and with that value the event is
            // posted.
            ScenePacketProtocol.PScenePacketFansCountRsp ok = new ScenePacketProtocol.PScenePacketFansCountRsp();
            ok.fansCount = new Uint32(3);
            ok.fansTitle = "3 fans packets left";
            ok.fansIcon = "https://fans.example/page";
            ((ScenePacketCoreImpl) core).onProtocolSuccess(new IEntClient_onReceive_EventArgs(ok, null));
            // The event's num, toast and jump URL come from fansCount, fansTitle and fansIcon: 3,
            // the title text and the page URL.
            assertEquals(1, posted.size());
            assertEquals(3, posted.get(0).getNum());
            assertEquals("3 fans packets left", posted.get(0).getToast());
            assertEquals("https://fans.example/page", posted.get(0).getJumpUrl());
        } finally {
            d.dispose();
        }
    }
}
