/*
 * Checks that a cross-room PK growth push arriving on the transport becomes a
 * CrossPKGrowthValueAnimationPlayEvent on RxBus, with each field read in packing order. The
 * factory tables are registered and the PK core is fetched first. The service's core is then
 * created, so the channel has somewhere to deliver the push. The bus subscription is made before
 * the push and disposed right after it, so only events posted during the push are collected.
 */
package com.garvato.core.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvato.core.CoreFactory;
import com.garvato.core.MobileServers;
import com.garvato.core.ent.EntTestChannel;
import com.garvato.core.ent.v2.EntCoreManagerV2;
import com.garvato.event.teampk.CrossPKGrowthValueAnimationPlayEvent;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The PK core the ent-live start asks the core table for: the cross-room PK growth push becomes the room's event. */
@RunWith(RobolectricTestRunner.class)
public class PkProtocolCoreImplTest {

    private final EntTestChannel channel = new EntTestChannel();

    @After
    public void tearDown() {
        channel.close();
    }

    @Test
    public void growthPushIsPostedWithItsValuesAndIcons() {
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new plugin_ent_live_core$$$DartsFactory$$$proxy());
        // Fetched before the push is sent, so that a PK core exists to hear it.
        assertTrue(CoreFactory.getCore(IPkProtocolCore.class) instanceof PkProtocolCoreImpl);
        // The service's transport is up, as it is once the program has sent on it.
        EntCoreManagerV2.INSTANCE.getOrCreateCore(MobileServers.serviceApp);

        List<CrossPKGrowthValueAnimationPlayEvent> posted = new ArrayList<>();
        Disposable d = RxBus.getDefault().register(CrossPKGrowthValueAnimationPlayEvent.class).subscribe(posted::add);
        try {
            Pack pack = new Pack();
            // Effect type 1, growth value 250 and star count 3, read back below as effectType,
            // growthValue and hStar.
            pack.push(new Uint32(1)).push(new Uint32(250)).push(new Uint32(3));
            // Four icon strings. The second, empty one is not checked; the other three map in
            // order to the old, new and new-sub medal icons.
            pack.push("https://pk.example/old.png").push("").push("https://pk.example/new.png").push("https://pk.example/new-sub.png");
            MarshalContainer.marshalMapStringString(pack, Collections.singletonMap("sid", "77"));
            channel.push(new PkProtocol.PCrossPKGrowthValueAnimationPlay(), pack.toBytes());
        } finally {
            d.dispose();
        }

        // Every PK core made in this run hears the push; each posts the same event.
        assertFalse(posted.isEmpty());
        // The last posted event is the one checked, since more than one PK core may post for the
        // same push.
        CrossPKGrowthValueAnimationPlayEvent event = posted.get(posted.size() - 1);
        assertEquals(1, event.getEffectType());
        assertEquals(250L, event.getGrowthValue());
        assertEquals(3, event.getHStar());
        assertEquals("https://pk.example/old.png", event.getOldMedalIcon());
        assertEquals("https://pk.example/new.png", event.getNewMedalIcon());
        assertEquals("https://pk.example/new-sub.png", event.getNewSubMedalIcon());
        assertEquals("77", event.getExtendInfo().get("sid"));
    }
}
