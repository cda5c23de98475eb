/*
 * Tests that `MaskedPkCoreImpl` takes its running flag and status from a `MaskedPkStatusEvent`
 * posted on the RxBus. Because delivery goes through the main looper, each step idles the looper
 * before checking the core. `clear()` is followed by another idle, and the core then reports not
 * running and IDLE.
 */
package com.yy.live.module.maskedparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.maskedking.event.MaskedPkStatusEvent;
import com.yy.mobile.liveapi.maskedking.pk.MaskedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaskedPkCoreImplTest {

    /**
     * A masked PK status event on the bus sets the running flag and the status; clear() puts the
     * core back to idle.
     */
    @Test
    public void statusEventStartsThePkAndClearResetsIt() {
        // The core is built before the event is posted, so it is already listening when the event
        // arrives.
        MaskedPkCoreImpl core = new MaskedPkCoreImpl();
        MaskedPkStatusEvent event = new MaskedPkStatusEvent();
        event.setEnabled(true);
        event.setStatus(MaskedState.MATCHED.ordinal());

        RxBus.getDefault().post(event);
        // Without this idle the posted event would still sit in the main queue and the asserts
        // would see the old state.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(core.getPkRunning());
        assertEquals(MaskedState.MATCHED.ordinal(), core.getStatus());

        core.clear();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(core.getPkRunning());
        assertEquals(MaskedState.IDLE.ordinal(), core.getStatus());
        // Unbinds the core from the bus so events posted by later tests do not reach it.
        core.onEventUnBind();
    }
}
