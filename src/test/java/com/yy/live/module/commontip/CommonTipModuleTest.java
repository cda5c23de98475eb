/*
 * Loads the common-tip module from the ent-live core table and hands the common-tip core a pop-up
 * message as if it came from the protocol. The test then checks that the module's controller shows
 * the tip and that the core keeps the message. The core is reached through CoreFactory in both the
 * test and the teardown, so its event binding outlives each test unless it is unbound there. Setup
 * must place the room outside any channel before loading.
 */
package com.yy.live.module.commontip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.duowan.mobile.entlive.PluginBus;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.CoreFactory;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.mobile.ui.commontip.core.CommonTipCoreImpl;
import com.yy.mobile.ui.commontip.core.CommonTipProtocol;
import com.yy.mobile.ui.commontip.core.ICommonTipCore;
import com.yy.live.module.EntLiveRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonTipModuleTest {

    private static final String KEY = "com.yy.live.module.commontip.CommonTipModule";

    // The ent-live core table, which holds the common-tip core.
    private final EntLiveRoom room = new EntLiveRoom(new plugin_ent_live_core$$$DartsFactory$$$proxy());
    private CommonTipModule module;

    @Before
    public void setUp() {
        room.setUp();
        // Outside any channel (the bottom bubble tips' user-growth core asks).
        room.inChannel(null);
        // Called only for its side effect: the bus is obtained before the module loads.
        PluginBus.INSTANCE.get();
    }

    @After
    public void tearDown() {
        // Module is assigned inside the test, so it stays null if loading threw before that.
        if (module != null) {
            module.onDispose();
        }
        ((CommonTipCoreImpl) CoreFactory.getCore(ICommonTipCore.class)).onEventUnBind();
        room.tearDown();
    }

    /**
     * The live room's table makes the common-tip module; a pop-up message the ent-live core
     * receives shows as the room's tip, marked as a link in yellow when it carries a url.
     */
    @Test
    public void receivedPopUpMessageShowsAsTheRoomsTip() {
        module = room.load(KEY);
        // The tip starts hidden, so the later change can come only from the received message.
        assertTrue(module.commonTipController.isHidden());

        CommonTipProtocol.PCommonPopUpsMsg message = new CommonTipProtocol.PCommonPopUpsMsg();
        message.extendInfo.put("txt", "lucky draw starts");
        message.extendInfo.put("url", "https://act.example/draw");
        ((CommonTipCoreImpl) CoreFactory.getCore(ICommonTipCore.class))
                .onProtocolSuccess(new IEntClient_onReceive_EventArgs(message, null));
        // Runs the posted main-thread work so the tip is shown before the checks.
        ShadowLooper.idleMainLooper();

        assertFalse(module.commonTipController.isHidden());
        // The txt value is shown with a trailing ">" because the message also carried a url.
        assertEquals("lucky draw starts>", module.commonTipController.tipInfoView.getText().toString());
        assertEquals(Color.parseColor("#fac200"), module.commonTipController.tipInfoView.getCurrentTextColor());
        // The url is read back from the core's current tip, not from the view.
        assertEquals("https://act.example/draw", CoreFactory.getCore(ICommonTipCore.class).getCurrentTip().url);
    }
}
