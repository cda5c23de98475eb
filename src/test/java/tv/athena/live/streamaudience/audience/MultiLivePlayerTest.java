/*
 * Checks that MultiLivePlayer mutes a user's audio once that user's live info is removed. A
 * LiveInfo for uid 42 carries one stream whose video and audio parts share a ThunderInfo for "42"
 * in "room1". Adding it sets the current ThunderEngine's tbMuteAudioStream parameter to bMute
 * false for uid 42, and removing it sets bMute true. Each assertion reads the latest value of that
 * parameter, so the order add, check, remove, check matters.
 */
package tv.athena.live.streamaudience.audience;

import static org.junit.Assert.assertEquals;

import com.thunder.livesdk.ThunderEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import tv.athena.live.streamaudience.model.AudioInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.ThunderInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.VideoInfo;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.thunder.ThunderManager;

/** Watching several users in one view: a user whose live info is removed is no longer heard. */
@RunWith(RobolectricTestRunner.class)
public class MultiLivePlayerTest {

    @Test
    public void removingALiveInfoStopsItsAudio() {
        // The program's start set the stream engine's ids, which the engine calls report.
        com.yy.mobile.testing.ProgramStart.start();
        // Initializes the engine whose current instance the assertions read; deInit at the end
        // stops it.
        ThunderManager.getInstance().init(RuntimeEnvironment.getApplication(), "1001", 0);
        // The same ThunderInfo goes into both the video and the audio part, so both refer to "42".
        ThunderInfo thunder = new ThunderInfo("42", "room1");
        VideoInfo video = new VideoInfo("1001", "v42", "", 1, 0, false, 640, 360, 0, 800, 100, 15, 0,
                null, null, null, false, "", new VideoGearInfo(3, "HD", 300, 800), null, thunder, null);
        AudioInfo audio = new AudioInfo("1001", "a42", "", 0, false, 0, 1, 0, false, "", 64, thunder, null);
        LiveInfo info = new LiveInfo(42L, 0, 0, Collections.singletonList(new StreamInfo(video, audio, 1)), false);
        MultiLivePlayer player = new MultiLivePlayer(Collections.emptyList(), null, null, new YLKLive());

        player.addLiveInfos2(Collections.singleton(info));
        // The value is JSON with the mute flag and the uid written as a string.
        assertEquals("{\"bMute\":false,\"uid\":\"42\"}", ThunderEngine.getCurrentEngine().parameters.get("tbMuteAudioStream"));
        player.removeLiveInfos(Collections.singleton(info));

        assertEquals("{\"bMute\":true,\"uid\":\"42\"}", ThunderEngine.getCurrentEngine().parameters.get("tbMuteAudioStream"));
        ThunderManager.getInstance().deInit();
    }
}
