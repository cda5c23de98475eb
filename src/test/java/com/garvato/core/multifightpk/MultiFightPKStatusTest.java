/*
 * Posts three game-status updates on RxBus and checks what the PK core republishes on the plugin
 * bus. A repeated status is announced once, each announcement carries the previous status, and the
 * core keeps the latest status as its rank state.
 */
package com.garvato.core.multifightpk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.MultiFightPK_OnUpdateGameStatus_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.multifightpk.MultiFightPK_OnGameStatusChanged_EventArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class MultiFightPKStatusTest {

    @Test
    public void gameStatusUpdatesAreAnnouncedOncePerChange() {
        MultiFightPKCoreImpl core = new MultiFightPKCoreImpl();
        List<MultiFightPK_OnGameStatusChanged_EventArgs> got = new ArrayList<>();
        Disposable d = PluginBus.INSTANCE.get().register(MultiFightPK_OnGameStatusChanged_EventArgs.class).subscribe(got::add);
        // With 2, 2, 3 the second 2 is a duplicate, so two announcements are expected. The first
        // has lastStatus -1 because no status came before it.
        for (int status : new int[]{2, 2, 3}) {
            RxBus.getDefault().post(new MultiFightPK_OnUpdateGameStatus_EventArgs(status));
        }
        shadowOf(Looper.getMainLooper()).idle();
        d.dispose();

        assertEquals(2, got.size());
        assertEquals(2, got.get(0).curStatus);
        assertEquals(-1, got.get(0).lastStatus);
        assertEquals(3, got.get(1).curStatus);
        assertEquals(2, got.get(1).lastStatus);
        assertEquals(3, core.getRankState());
    }
}
