/*
 * Tests that `PkCoreImpl` keeps its PK state and announces each change as a
 * `ChannelPkStateChangeEvent` on the plug-in bus. Setting the same state twice yields one
 * announcement. A leave-channel event on the RxBus, handled via the main looper, clears the
 * invited and ended flags. Setting invited to false afterwards moves the state to None, which
 * appears as the third announcement.
 */
package com.yy.live.module.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.ChannelPkStateChangeEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.pk.IPkCore.PkStateType;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class PkCoreImplTest {

    /**
     * A PK is invited, starts and ends: each new state is kept and announced once on the live
     * plug-in's bus, a repeated state is not announced again, and leaving the channel clears
     * the PK flags.
     */
    @Test
    public void pkStartAndResultAreAnnouncedOnceEachAndLeavingClearsThePk() {
        List<PkStateType> seen = new ArrayList<>();
        // The subscription is made before the core changes state so that every announcement is
        // caught.
        Disposable d = PluginBus.INSTANCE.get().register(ChannelPkStateChangeEvent.class)
                .subscribe(e -> seen.add(e.getType()));
        PkCoreImpl core = new PkCoreImpl();

        core.setPkInvited(true);
        core.setPkVisible(true);
        core.setPkStateValue(PkStateType.PK_START.ordinal());
        // A repeated PK_START leaves `seen` unchanged, as the list check below shows.
        core.setPkStateValue(PkStateType.PK_START.ordinal());
        assertEquals(PkStateType.PK_START, core.getPkState());
        core.setPkStateValue(PkStateType.PK_END.ordinal());

        // No looper idle comes before this check, so announcements reach `seen` synchronously
        // inside `setPkStateValue`.
        assertEquals(Arrays.asList(PkStateType.PK_START, PkStateType.PK_END), seen);
        assertEquals(PkStateType.PK_END, core.getPkState());
        assertTrue(core.isPkInvited());

        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(null, false));
        // Idling the looper lets the core handle the leave event.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(core.isPkInvited());
        assertFalse(core.isPkEnded());

        core.setPkInvited(false);
        assertEquals(PkStateType.None, core.getPkState());
        // Index 2 is the first announcement after START and END, so None is the next one made
        // after them.
        assertEquals(PkStateType.None, seen.get(2));
        // Both the core's bus bindings and this subscription are released so later tests' events
        // do not reach them.
        core.onEventUnBind();
        d.dispose();
    }
}
