/*
 * Checks MultiKickOffManager's event wiring. After init it listens on RxBus, stores the
 * SessMultiKick carried by a multi-kick event, and drops it when a join-progress event arrives.
 * Each post is followed by idling the Robolectric main looper, so queued deliveries run before the
 * assertion. The manager is a singleton, so tearDown unbinds its events and clears the stored kick
 * for later tests.
 */
package com.yy.mobile.channelkick;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvato.core.basechannel.SessMultiKick;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiKickOffManagerTest {

    @After
    public void tearDown() {
        MultiKickOffManager.getInstance().onEventUnBind();
        MultiKickOffManager.getInstance().updateSessMultiKick(null);
    }

    /**
     * The livebasemedia start inits the manager: it keeps the multi-kick result the channel link
     * posts (the viewing room reads it), and a new join's progress clears it.
     */
    @Test
    public void keepsTheKickUntilTheNextJoinProgress() {
        MultiKickOffManager.getInstance().init();
        SessMultiKick kick = new SessMultiKick();
        kick.uid = 42L;

        RxBus.getDefault().post(new IChannelLinkClient_onCurrentMultiKick_EventArgs(kick));
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame checks that the posted object itself is kept.
        assertSame(kick, MultiKickOffManager.getInstance().getSessMultiKick());

        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelProgress_EventArgs(1L, 2L, "t"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MultiKickOffManager.getInstance().getSessMultiKick());
    }
}
