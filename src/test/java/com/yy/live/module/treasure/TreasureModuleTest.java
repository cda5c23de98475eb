package com.yy.live.module.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garvato.core.channel.ChannelInfo;
import com.yy.android.sniper.apt.darts.livebasebiz$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.live.module.EntLiveRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TreasureModuleTest {

    private static final String KEY = "com.yy.live.module.treasure.TreasureModule";

    // The ent-live core table (fan-club cores) and livebasebiz's (the anchor's profile).
    private final EntLiveRoom room = new EntLiveRoom(new plugin_ent_live_core$$$DartsFactory$$$proxy(),
            new livebasebiz$$$DartsFactory$$$proxy());
    private TreasureModule module;

    @Before
    public void setUp() {
        room.setUp();
        room.noVideoSite();
        // A channel with nobody on the top mic.
        room.inChannel(new ChannelInfo());
    }

    @After
    public void tearDown() {
        if (module != null) {
            module.onEventUnBind();
            module.onDispose();
        }
        TreasureMedal.getInstance().setMedalName(null);
        room.tearDown();
    }

    /**
     * The live room's table makes the fan-club (treasure) module with its guide tip; a fan-club
     * medal push to a viewer names the user's fan-club medal.
     */
    @Test
    public void medalPushNamesTheFanClubMedal() {
        module = room.load(KEY);
        module.onCreate();
        assertNotNull(module.guideTip);

        Map<String, String> push = new HashMap<>();
        push.put("type", "3");
        push.put("bglevel", "gold");
        RxBus.getDefault().post(new ITrueLoveClient_onQueryMobPushRsp_EventArgs(5L, 7L, push));
        ShadowLooper.idleMainLooper();

        assertEquals("gold", TreasureMedal.getInstance().getMedalName());
    }

    /** Medal pushes that carry no anchor id are each handled; the second one names its medal too. */
    @Test
    public void medalPushesWithoutAnchorIdAreEachHandled() {
        module = room.load(KEY);
        module.onCreate();

        for (String level : new String[]{"0", "1"}) {
            Map<String, String> push = new HashMap<>();
            push.put("roomid", "0");
            push.put("bglevel", level);
            RxBus.getDefault().post(new ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs(new Uint32(0), 5L, 0L, push));
            ShadowLooper.idleMainLooper();
        }

        assertEquals("1", TreasureMedal.getInstance().getMedalName());
    }
}
