package com.yy.mobile.sdkwrapper.flowmanagement.api.athroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.protobuf.nano.MessageNano;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.minlib.ath.http.LiveKitHttpRunner;
import com.yy.mobile.core.MinLibDartFactoryInject;
import com.yy.mobile.core.UnionMinLibDartFactoryInject;
import com.yy.mobile.sdkwrapper.valrelin.sdkadapt.SdkAdapterStartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import tv.athena.live.api.entity.JoinChannelParam;
import tv.athena.live.api.entity.StartVideoParams;
import tv.athena.live.api.entity.ViewerVideoQuality;
import tv.athena.live.api.player.IViewerPlayerApi;
import tv.athena.live.api.videoid.MixVideoId;
import tv.athena.live.player.IAthLiveMediaPlayer;
import tv.athena.live.player.vodplayer.AthLiveMediaPlayerFactory;
import tv.athena.live.streambase.http.HttpManager;
import tv.athena.live.streambase.http.HttpResponse;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.services.core.Pack;

/**
 * Watching a live stream from the ycloud start (see SdkAdapterStartTest): the audience the stream
 * engine made for the room's live queries the joined channel's streams (over HTTP once the service
 * channel, which no server answers here, has not answered for 2 s), and the viewer player hands the
 * player engine the stream line's url.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerPlayFromStartTest {

    private static final String URL = "http://flv.live.example/live/s1.flv?t=1";

    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private final boolean minLibBefore = MinLibDartFactoryInject.INSTANCE.getHasInit();
    private final boolean unionMinLibBefore = UnionMinLibDartFactoryInject.INSTANCE.getHasInit();
    private IViewerPlayerApi player;

    @After
    public void tearDown() {
        player.release(false);
        AthRoomManager.INSTANCE.getLiveKitChannelComponentApi().leave();
        shadowOf(Looper.getMainLooper()).idle();
        HttpManager.INSTANCE.setRunner(new LiveKitHttpRunner());
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        MinLibDartFactoryInject.INSTANCE.setHasInit(minLibBefore);
        UnionMinLibDartFactoryInject.INSTANCE.setHasInit(unionMinLibBefore);
    }

    /** The stream server's answer to the channel's stream query: one audience H.264 stream and its CDN line. */
    private static byte[] streamsAnswer() {
        StreamCliMsg2CThunder.StreamInfo stream = new StreamCliMsg2CThunder.StreamInfo();
        stream.streamStatus = 3;
        stream.streamFlag = 2;
        stream.streamName = "s1";
        stream.streamOwner = "key1";
        stream.streamUrl = "{\"rate\":1500,\"encoderType\":100,\"width\":720,\"height\":1280,\"fps\":24}";
        StreamCliMsg2CThunder.ChannelStreamsQueryResponse rsp = new StreamCliMsg2CThunder.ChannelStreamsQueryResponse();
        rsp.streamInfo = new StreamCliMsg2CThunder.ChannelStreamInfo();
        rsp.streamInfo.streamId = 1;
        rsp.streamInfo.streams = new StreamCliMsg2CThunder.StreamInfo[]{stream};
        StreamCliMsg2CThunder.LineAddressInfo line = new StreamCliMsg2CThunder.LineAddressInfo();
        line.lineNo = 1;
        line.stage = "1";
        line.address = new StreamCliMsg2CThunder.CDNStreamUrlInfo();
        line.address.url = URL;
        rsp.avpInfo = new StreamCliMsg2CThunder.AvpInfoRes();
        rsp.avpInfo.addressMap = new HashMap<>();
        rsp.avpInfo.addressMap.put("key1", line);
        return new Pack().pushBytes(MessageNano.toByteArray(rsp)).toBytes();
    }

    /** The url the player engine's one media player plays (the factory keeps players by a uuid of its own). */
    private static String playingUrl() throws ReflectiveOperationException {
        Map<?, ?> byUuid = players();
        assertEquals(1, byUuid.size());
        Object playerInfo = byUuid.values().iterator().next();
        Method getPlayer = playerInfo.getClass().getDeclaredMethod("getPlayer");
        getPlayer.setAccessible(true);
        return ((IAthLiveMediaPlayer) getPlayer.invoke(playerInfo)).getPlayingUrl();
    }

    private static Map<?, ?> players() throws ReflectiveOperationException {
        Field players = AthLiveMediaPlayerFactory.class.getDeclaredField("players");
        players.setAccessible(true);
        return (Map<?, ?>) players.get(AthLiveMediaPlayerFactory.Companion.getInstance());
    }

    @Test
    public void viewersPlayHandsThePlayerEngineTheStreamLinesUrl() throws Exception {
        SdkAdapterStartTest.startYcloudSdk();
        HttpManager.INSTANCE.setRunner((request, listener) -> {
            HttpResponse response = new HttpResponse();
            response.setData(streamsAnswer());
            listener.onReceiveResponse(response);
        });
        // A viewer of the room's mixed stream, as the watch-live component starts it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = AthRoomManager.INSTANCE.getViewerComponentApi().createViewerPlayer("viewer");
        player.setVideoContainer(new FrameLayout(activity));
        player.startPlay(new StartVideoParams(new MixVideoId(), ViewerVideoQuality.INSTANCE.defaultGearInfo(), -1, 0));

        AthRoomManager.INSTANCE.getLiveKitChannelComponentApi().join(new JoinChannelParam(7L, 1001L, 1002L));
        // The audience's wait for the service channel is on the wall clock, its timer on the looper's clock.
        for (long end = System.currentTimeMillis() + 10_000; players().isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }

        // The CDN player adds the viewer's uid to the line's url.
        assertEquals(URL + "&playeruid=7", playingUrl());
    }
}
