/*
 * Checks OpUpdateStreamInfoV2 against a live whose lastJoinTime is 5. A response carrying stream
 * id 5 is dropped: the Completion is not called and lastJoinTime is unchanged. A response carrying
 * 6 calls the Completion once, moves lastJoinTime to 6 and hands over meta data parsed from the
 * stream url's JSON. The response helper builds each message as nano protobuf bytes, packs them
 * and reads them back through an Unpack, so processResponse gets the same input type as for any
 * other response.
 */
package tv.athena.live.streamaudience.audience.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.BuzInfoKey;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;

/** Watching a live stream: a stream-info update reaches the audience only when it is newer. */
@RunWith(RobolectricTestRunner.class)
public class OpUpdateStreamInfoV2Test {

    /**
     * Builds one update whose streamInfo.streamId is the given version, holding a single stream
     * with duration 42 and a url whose meta_data JSON maps key "3" to 720 and key "4" to true.
     */
    private static Unpack response(long version) {
        StreamCliMsg2CThunder.StreamInfo stream = new StreamCliMsg2CThunder.StreamInfo();
        stream.streamStatus = 1;
        stream.streamDuration = 42L;
        stream.streamUrl = "{\"meta_data\":{\"3\":720,\"4\":true}}";
        StreamCliMsg2CThunder.ChannelStreamsUpdateResponse rsp = new StreamCliMsg2CThunder.ChannelStreamsUpdateResponse();
        rsp.streamInfo = new StreamCliMsg2CThunder.ChannelStreamInfo();
        rsp.streamInfo.streamId = version;
        rsp.streamInfo.streams = new StreamCliMsg2CThunder.StreamInfo[]{stream};
        // The nano bytes are pushed into a Pack, and the Pack's bytes are wrapped in an Unpack,
        // which is the form processResponse takes.
        return new Unpack(new Pack().pushBytes(MessageNano.toByteArray(rsp)).toBytes());
    }

    @Test
    public void anOlderVersionIsDroppedAndANewerOneDeliversItsMetaData() {
        YLKLive live = new YLKLive();
        // Starting at 5 makes response(5) an equal version rather than a newer one, so the first
        // call must be ignored.
        live.lastJoinTime = 5;
        final List<Map<Long, Map<Short, Long>>> delivered = new ArrayList<>();
        OpUpdateStreamInfoV2 op = new OpUpdateStreamInfoV2(live, true, 1, 2, new OpUpdateStreamInfoV2.Completion() {
            @Override
            public void onResult(long version, Channel channel, List<LiveInfo> anchorStreams, Set<LiveInfo> audienceStreams,
                                 List<GroupInfo> groupInfos, Map<Long, Map<Short, Long>> metaData,
                                 Map<BuzInfoKey, BuzInfo> buzInfoMaps, Set<TransConfig> liveTransConfig) {
                delivered.add(metaData);
            }
        });

        // Version 5 is not above lastJoinTime 5, so the Completion is not called and lastJoinTime
        // stays 5.
        op.processResponse(0, response(5));
        assertTrue(delivered.isEmpty());
        assertEquals(5, live.lastJoinTime);

        // Version 6 is above 5, so the op calls the Completion once and moves lastJoinTime to 6.
        op.processResponse(0, response(6));
        assertEquals(1, delivered.size());
        assertEquals(6, live.lastJoinTime);
        // The outer key 42 matches the stream's streamDuration, and the inner keys are the JSON
        // keys read as shorts: "3":720 gives 720, and the boolean true under "4" gives 1.
        assertEquals(Long.valueOf(720), delivered.get(0).get(42L).get((short) 3));
        assertEquals(Long.valueOf(1), delivered.get(0).get(42L).get((short) 4));
    }
}
