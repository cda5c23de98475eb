/*
 * Robolectric test of how LiveComponent handles a pushed bubble while the screen is cleared. An
 * EntLiveRoom registers the cores the component reads, with no video site. setUp swaps in mic-card
 * and statistics cores from EntLiveRoom.standIn that answer 0, false or null, and tearDown
 * restores them before the room's own teardown. The test posts clear-screen and bubble events on
 * RxBus and drains the main looper after each step. It then checks the dialog tag in the
 * component's child fragments and the shared broadcast cache.
 */
package com.yy.live.livetemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.miccard.IMicCardCore;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsMaker;
import com.duowan.mobile.entlive.ComponentsFactoryIpml_plugin_ent_live_client;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.live.module.EntLiveRoom;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.autodanmu.events.PushMsgEvent;
import com.zenlefen.pb.common.nano.CommonPb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LiveComponentBubbleTest {

    /**
     * Built with no core tables, so room.setUp skips DartsApi.init and only registers the
     * live-anchor darts and the entertainment core.
     */
    private final EntLiveRoom room = new EntLiveRoom();
    private ActivityController<FragmentActivity> activity;

    @Before
    public void setUp() {
        room.setUp();
        // Registers an IMediaVideoBasicCore proxy whose every method returns null.
        room.noVideoSite();
        // The other plug-ins' mic card (none) and statistics.
        room.replace(IMicCardCore.class, EntLiveRoom.standIn(IMicCardCore.class, null));
        room.replace(IHiidoStatisticCore.class, EntLiveRoom.standIn(IHiidoStatisticCore.class, null));
    }

    @After
    public void tearDown() {
        // activity stays null when the test fails before building it.
        if (activity != null) {
            // Destroying the activity takes the component fragment down with it before the cores
            // it reads are removed.
            activity.destroy();
        }
        // The broadcast cache is a shared singleton, so it is emptied here; otherwise a bubble
        // left by a failed run would reach the next test.
        BDBroadcastCacheData.INSTANCE.getBroadcastCache().clear();
        // restore puts back the market entries that replace found for the mic-card and statistics
        // cores, then tearDown removes what the room registered.
        room.restore();
        room.tearDown();
    }

    /**
     * The revenue room component the ent-live client factory makes shows a pushed bubble as its
     * dialog; while the screen is cleared the bubble waits in the cache and shows once the screen
     * comes back.
     */
    @Test
    public void pushedBubbleWaitsWhileTheScreenIsClearedThenShows() {
        // ComponentsMaker builds LiveComponent from the ent-live client factory, so the component
        // comes with the presenter and module manager the factory sets up.
        LiveComponent component = new ComponentsMaker(new ComponentsFactoryIpml_plugin_ent_live_client())
                .getComponent(LiveComponent.class);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity.get().getSupportFragmentManager().beginTransaction().add(component, "live").commitNow();
        // The room's modules, which their own tests load, stay out: only the component runs here.
        ((ELModulesManager) component.getPresenter().moduleManager).priorityModules.clear();
        ShadowLooper.idleMainLooper();

        // true marks the screen as cleared, so the bubble posted next must not be shown yet.
        RxBus.getDefault().post(new ITouchClearScreen_EventArgs(true));
        CommonPb.BubbleCast bubble = new CommonPb.BubbleCast();
        bubble.source = "hello";
        bubble.extras = Collections.singletonMap("msgId", "7");
        PushMsgEvent pushed = new PushMsgEvent(bubble);
        // As the assistant core does with a bubble cast of the current channel.
        BDBroadcastCacheData.INSTANCE.getBroadcastCache().add(pushed);
        RxBus.getDefault().post(pushed);
        ShadowLooper.idleMainLooper();

        // While the screen is cleared, no dialog is added and the bubble stays as the single
        // cached entry.
        assertNull(component.getChildFragmentManager().findFragmentByTag("BDPushMsgBubbleDialogFragment"));
        assertEquals(1, BDBroadcastCacheData.INSTANCE.getBroadcastCache().size());

        // false brings the screen back, which should show the cached bubble.
        RxBus.getDefault().post(new ITouchClearScreen_EventArgs(false));
        ShadowLooper.idleMainLooper();

        BDPushMsgBubbleDialogFragment dialog = (BDPushMsgBubbleDialogFragment) component.getChildFragmentManager()
                .findFragmentByTag("BDPushMsgBubbleDialogFragment");
        // The dialog must carry the same BubbleCast instance that was pushed, and showing it
        // empties the cache.
        assertTrue(dialog.getBubbleCast() == bubble);
        assertTrue(BDBroadcastCacheData.INSTANCE.getBroadcastCache().isEmpty());
    }
}
