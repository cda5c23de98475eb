/*
 * Creates a live room through LivePlatformSdk with only the room-info component. It checks that
 * this component and its live-room info api exist, and that the data model's uid first follows the
 * params and then a later updateUid. The room is activated before the uid changes and destroyed at
 * the end.
 */
package tv.athena.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.athena.live.LivePlatformSdk;
import tv.athena.live.api.ComponentConfig;
import tv.athena.live.api.IAthLiveRoom;
import tv.athena.live.api.IRoomInfoComponentApi;

@RunWith(RobolectricTestRunner.class)
public class AthLiveRoomImplTest {

    @Test
    public void createdRoomBuildsItsComponentsAndFollowsTheUid() {
        IAthLiveRoom.AthLiveRoomInitParams params = new IAthLiveRoom.AthLiveRoomInitParams();
        params.setUid(7L);
        params.setRoomId("room-1");
        params.setComponentConfig(new ComponentConfig.Builder().addComponent(IRoomInfoComponentApi.class).build());

        IAthLiveRoom room = LivePlatformSdk.getInstance().createLiveRoom(params);
        IRoomInfoComponentApi api = room.getLiveRoomComponentApi(IRoomInfoComponentApi.class);
        assertNotNull(api.getLiveRoomInfoApi());
        assertEquals(Long.valueOf(7L), room.getLiveRoomDataModel().getUid());

        // Activated with an empty map and null before updateUid is called.
        room.activeOn(new HashMap<>(), null);
        room.updateUid(9L);
        assertEquals(Long.valueOf(9L), room.getLiveRoomDataModel().getUid());
        // Destroying the room keeps it and its components from lingering after the test.
        room.destroy();
    }
}
