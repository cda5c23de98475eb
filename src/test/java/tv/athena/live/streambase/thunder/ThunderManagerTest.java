/*
 * Starts the program's stream engine, then drives the ThunderManager singleton through init, one
 * join and one leave. The test checks that a registered listener's onJoinRoomSuccess gets the
 * channel's first id and the uid, and that leaveRoom returns the state to IDLE. The listener is
 * unregistered and the manager deinitialised at the end because getInstance hands out the same
 * object to later tests.
 */
package tv.athena.live.streambase.thunder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKEngine;
import tv.athena.live.streambase.model.AppIDSet;
import tv.athena.live.streambase.model.AppNames;
import tv.athena.live.streambase.model.CompatParam;
import tv.athena.live.streambase.model.Channel;

@RunWith(RobolectricTestRunner.class)
public class ThunderManagerTest {

    @Test
    public void joinThroughTheAxisEngineReachesListenersAndLeaveReturnsToIdle() {
        // The program's start started the stream engine (its ids, names and version).
        com.yy.mobile.testing.ProgramStart.start();
        ThunderManager manager = ThunderManager.getInstance();
        // init must come before joinRoom, and isEngineCreated confirms the engine exists before
        // the join is tried.
        manager.init(RuntimeEnvironment.getApplication(), "1001", 0);
        assertTrue(manager.isEngineCreated());
        final List<String> joined = new ArrayList<>();
        AbscThunderEventListener listener = new AbscThunderEventListener() {
            @Override
            public void onJoinRoomSuccess(String room, String uid, int elapsed) {
                joined.add(room + " " + uid);
            }
        };
        manager.registerThunderEventListener(listener);

        // With a null first argument, the join reports room "100" from the Channel and uid "42".
        // The expected list holds exactly one entry, so the listener must be called once.
        manager.joinRoom(null, new Channel("100", "200"), "42");
        manager.leaveRoom();

        assertEquals(Collections.singletonList("100 42"), joined);
        assertEquals(ThunderManager.ThunderState.IDLE, manager.getState());
        manager.unregisterThunderEventListener(listener);
        manager.deInit();
    }
}
