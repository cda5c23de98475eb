/*
 * Tests audio publishing through the live component of a room that liveRoom builds with five
 * components. After ProgramStart and a ThunderManager init, joining the media channel and starting
 * an audio publish returns 0, makes the client role ANCHOR and leaves the audio state Pending;
 * stopping brings the state back to Idle. A second test adds two handlers that remove themselves
 * in onStopPublish and expects each to be told once, with stream type 1. A third test expects
 * extra metadata with key 200 to be refused with 4. Each test destroys its room, and those that
 * init ThunderManager also deInit it.
 */
package tv.athena.live.stream;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.athena.live.LivePlatformSdk;
import tv.athena.live.api.ComponentConfig;
import tv.athena.live.api.IAthLiveRoom;
import tv.athena.live.api.IBaseStartLiveComponentApi;
import tv.athena.live.api.ILinkMicComponentApi;
import tv.athena.live.api.ILiveKitChannelComponentApi;
import tv.athena.live.api.IRoomInfoComponentApi;
import tv.athena.live.api.IYYLiveComponentApi;
import tv.athena.live.api.entity.ClientRole;
import tv.athena.live.api.stream.DefaultPublisherEventHandlerEx;
import tv.athena.live.api.stream.ILiveStreamPublishApi;
import tv.athena.live.streamanagerchor.bean.AudioState;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKEngine;
import tv.athena.live.streambase.model.AppIDSet;
import tv.athena.live.streambase.model.AppNames;
import tv.athena.live.streambase.model.CompatParam;
import tv.athena.live.streambase.model.MetaData;
import tv.athena.live.streambase.thunder.ThunderManager;

/** Going live on the microphone, through the start-live component of a live room. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamPublishApiImplTest {

    @Test
    public void audioPublishInTheJoinedChannelMakesTheUserAnchorAndStopReturnsToIdle() {
        // The program's start started the stream engine (its ids, names and version).
        com.yy.mobile.testing.ProgramStart.start();
        // ThunderManager is started before the room is built and stopped after the room is
        // destroyed.
        ThunderManager.getInstance().init(RuntimeEnvironment.getApplication(), "1001", 0);
        IAthLiveRoom room = liveRoom();
        IYYLiveComponentApi live = room.getLiveRoomComponentApi(IYYLiveComponentApi.class);
        ILiveStreamPublishApi publish = live.getLiveStreamPublishApi();

        // Joining comes before the publish, and uid 42 is the same as the room's uid.
        publish.joinMediaChannel(42L, "100", "200");
        // A return of 0 means the publish was accepted.
        assertEquals(0, publish.startAudioPublish(true));

        assertEquals(ClientRole.ANCHOR, room.getLiveRoomComponentApi(ILiveKitChannelComponentApi.class).getClientRole());
        // Right after the start the state is Pending, not a later one.
        assertEquals(AudioState.Pending, live.getPublisherApi().getAudioState());
        publish.stopAudioPublish();
        // Stopping moves the state back to Idle before stopAudioPublish returns.
        assertEquals(AudioState.Idle, live.getPublisherApi().getAudioState());
        room.destroy();
        ThunderManager.getInstance().deInit();
    }

    @Test
    public void handlersThatStopListeningWhenThePublishStopsAreEachToldOnce() {
        com.yy.mobile.testing.ProgramStart.start();
        ThunderManager.getInstance().init(RuntimeEnvironment.getApplication(), "1001", 0);
        IAthLiveRoom room = liveRoom();
        final ILiveStreamPublishApi publish = room.getLiveRoomComponentApi(IYYLiveComponentApi.class).getLiveStreamPublishApi();
        final List<Integer> stops = new ArrayList<>();
        // Two handlers, each removing itself from inside onStopPublish.
        for (int i = 0; i < 2; i++) {
            publish.addPublisherEventHandler(new DefaultPublisherEventHandlerEx() {
                @Override
                public void onStopPublish(int streamType) {
                    stops.add(streamType);
                    // A removal during the stop notification must neither skip the other handler
                    // nor make one hear the stop twice.
                    publish.removePublisherEventHandler(this);
                }
            });
        }

        // The finally block destroys the room and stops ThunderManager even when an assertion
        // fails.
        try {
            publish.joinMediaChannel(42L, "100", "200");
            assertEquals(0, publish.startAudioPublish(true));
            publish.stopAudioPublish();

            // Both handlers got the stop, each exactly once, with stream type 1 after an audio
            // publish.
            assertEquals(Arrays.asList(1, 1), stops);
        } finally {
            room.destroy();
            ThunderManager.getInstance().deInit();
        }
    }

    @Test
    public void extraMetaDataWithAKeyAboveAByteIsRefusedWithCode4() {
        com.yy.mobile.testing.ProgramStart.start();
        IAthLiveRoom room = liveRoom();
        MetaData metaData = new MetaData();
        // 200 is above 127, the largest signed byte, so this key is out of range.
        metaData.put((short) 200, 1);

        // The refused key gives 4; this test does not init ThunderManager.
        assertEquals(4, room.getLiveRoomComponentApi(IYYLiveComponentApi.class).getPublisherApi().setExtraMetaData(metaData));
        room.destroy();
    }

    /** A live room of user 42 in channel 100 with the components that going live needs. */
    private static IAthLiveRoom liveRoom() {
        // The room id "100" is the same value later passed to joinMediaChannel.
        IAthLiveRoom.AthLiveRoomInitParams params = new IAthLiveRoom.AthLiveRoomInitParams();
        params.setUid(42L);
        params.setRoomId("100");
        params.setComponentConfig(new ComponentConfig.Builder()
                .addComponent(IRoomInfoComponentApi.class)
                .addComponent(ILiveKitChannelComponentApi.class)
                .addComponent(IBaseStartLiveComponentApi.class)
                .addComponent(ILinkMicComponentApi.class)
                .addComponent(IYYLiveComponentApi.class).build());
        return LivePlatformSdk.getInstance().createLiveRoom(params);
    }
}
