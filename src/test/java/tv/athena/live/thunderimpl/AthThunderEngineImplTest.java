/*
 * Exercises the Thunder engine API both through Axis and directly as AthThunderEngineImpl. With an
 * engine created over an AthLiveThunderEventCallback, joinRoom and leaveRoom return 0 and reach
 * the callback's listeners, the join first and then the leave. Without createEngine, joinRoom
 * answers -1 and getVideoEncoderParam answers null. Once an engine exists, an encode param carries
 * both values of the encoder configuration it was asked for.
 */
package tv.athena.live.thunderimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.athena.core.axis.Axis;
import tv.athena.live.streambase.thunder.AbscThunderEventListener;
import tv.athena.live.streambase.thunder.AthLiveThunderEventCallback;
import tv.athena.live.thunderapi.AthThunderEventHandler;
import tv.athena.live.thunderapi.IAthThunderEngineApi;
import tv.athena.live.thunderapi.entity.AthThunderVideoEncodeParam;
import tv.athena.live.thunderapi.entity.AthThunderVideoEncoderConfiguration;

@RunWith(RobolectricTestRunner.class)
public class AthThunderEngineImplTest {

    @Test
    public void joinAndLeaveReachTheRegisteredListenersThroughTheAxisEngine() {
        // The engine is obtained through Axis rather than constructed, so the service lookup is
        // part of what is tested.
        IAthThunderEngineApi engine = Axis.Companion.getService(IAthThunderEngineApi.class);
        // Listeners are added to this callback, which is then handed to createEngine, and the
        // engine's events reach them through it.
        AthLiveThunderEventCallback callback = new AthLiveThunderEventCallback();
        final List<String> seen = new ArrayList<>();
        callback.addEventListener(new AbscThunderEventListener() {
            @Override
            public void onJoinRoomSuccess(String room, String uid, int elapsed) {
                seen.add("join " + room + " " + uid);
            }

            @Override
            public void onLeaveRoom(AthThunderEventHandler.RoomStats stats) {
                seen.add("leave");
            }
        });

        // createEngine must come before joinRoom, and checkEngineCreated confirms that it ran.
        engine.createEngine(RuntimeEnvironment.getApplication(), "1234", 0, 0, callback);
        assertTrue(engine.checkEngineCreated());
        assertEquals(0, engine.joinRoom(new byte[0], "room1", "42"));
        assertEquals(0, engine.leaveRoom());
        // The events are checked only after destroyEngine, so both must have reached the listener
        // before destroyEngine returned.
        engine.destroyEngine();

        assertEquals(Arrays.asList("join room1 42", "leave"), seen);
    }

    @Test
    public void withoutAnEngineCallsFailAndQueriesAnswerNull() {
        // No createEngine is called here: joinRoom answers -1 rather than throwing, and the query
        // answers null.
        AthThunderEngineImpl engine = new AthThunderEngineImpl();
        assertEquals(-1, engine.joinRoom(new byte[0], "room1", "42"));
        assertNull(engine.getVideoEncoderParam(new AthThunderVideoEncoderConfiguration(1, 2)));
    }

    @Test
    public void encodeParamsCarryTheEnginesEncoderType() {
        // createEngine is needed here because without it getVideoEncoderParam gives null, as the
        // test above shows.
        AthThunderEngineImpl engine = new AthThunderEngineImpl();
        engine.createEngine(RuntimeEnvironment.getApplication(), "1234", 0, 0, new AthLiveThunderEventCallback());
        AthThunderVideoEncodeParam param = engine.getVideoEncoderParam(new AthThunderVideoEncoderConfiguration(1, 2));
        engine.destroyEngine();
        // The configuration's first value, 1, comes back as encoderType, and its second, 2, comes
        // back as codecType.
        assertEquals(1, param.encoderType);
        assertEquals(2, param.codecType);
    }
}
