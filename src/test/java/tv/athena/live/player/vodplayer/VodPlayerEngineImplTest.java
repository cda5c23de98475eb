/*
 * Exercises the player engine obtained through Axis: creating, finding and destroying players by
 * uuid, switching URLs, and routing statistics to a player's handlers. Each test starts from a
 * fresh initialize, and tearDown destroys with true whatever players a, b or c remain before it
 * deinitializes. Destroying with false parks a player, and the next createPlayer hands that same
 * player back under a new uuid. Destroying with true releases it. After a simulated subprocess
 * crash the parked player is not handed out, and once six seconds pass on the main looper, parking
 * and reuse work again for the replacement.
 */
package tv.athena.live.player.vodplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.transvod.preference.Preference;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.athena.core.axis.Axis;
import tv.athena.live.player.AbsMediaPlayerEventHandler;
import tv.athena.live.player.IAthLiveMediaPlayer;
import tv.athena.live.player.IAthLivePlayerEngine;
import tv.athena.live.player.bean.ChannelStatusEvent;
import tv.athena.live.player.bean.PlayerStatisticsInfo;

@RunWith(RobolectricTestRunner.class)
public class VodPlayerEngineImplTest {

    private IAthLivePlayerEngine engine;

    @Before
    public void setUp() {
        engine = Axis.Companion.getService(IAthLivePlayerEngine.class);
        // Initialize runs before every test, so the engine has the application context before
        // createPlayer is called.
        engine.initialize(RuntimeEnvironment.getApplication(), "1234", 1L, 0, null, null, false, "", null, null);
    }

    @After
    public void tearDown() {
        // Destroys with true so that no parked player outlives the test and gets handed to the
        // next one.
        for (String uuid : new String[]{"a", "b", "c"}) {
            IAthLiveMediaPlayer player = engine.getPlayer(uuid);
            if (player != null) {
                engine.destroyPlayer(player, uuid, true);
            }
        }
        engine.deInitialize();
    }

    @Test
    public void aStartedUrlIsNotRestartedForTheSameStreamWithOtherQueryParameters() {
        IAthLiveMediaPlayer player = engine.createPlayer("a", -1, "room");
        assertNotNull(player);
        assertSame(player, engine.getPlayer("a"));

        // getPlayerState is read as the id of the current play, and a positive value shows that
        // the URL started.
        player.setUrlEnabled("http://127.0.0.1/live/a.flv?t=1", false);
        int playId = player.getPlayerState();
        assertTrue(playId > 0);
        // Same path a.flv with only the t parameter changed, so the play id and the playing URL
        // stay those of t=1 and nothing restarts.
        player.setUrlEnabled("http://127.0.0.1/live/a.flv?t=2", false);
        assertEquals(playId, player.getPlayerState());
        assertEquals("http://127.0.0.1/live/a.flv?t=1", player.getPlayingUrl());

        // A different path is a different stream, so a new play starts and the playing URL
        // switches.
        player.setUrlEnabled("http://127.0.0.1/live/b.flv", false);
        assertTrue(player.getPlayerState() != playId);
        assertEquals("http://127.0.0.1/live/b.flv", player.getPlayingUrl());
    }

    @Test
    public void aPlayerDestroyedForLaterIsReusedAndAnImmediateDestroyReleasesIt() {
        IAthLiveMediaPlayer first = engine.createPlayer("a", -1, "room");
        // false parks the player: it no longer answers to uuid a, but it is kept.
        engine.destroyPlayer(first, "a", false);
        assertNull(engine.getPlayer("a"));

        // The parked instance is handed back under the new uuid b.
        assertSame(first, engine.createPlayer("b", -1, "room"));
        // true releases it, so the next create must build a new player.
        engine.destroyPlayer(first, "b", true);

        IAthLiveMediaPlayer fresh = engine.createPlayer("c", -1, "room");
        assertNotNull(fresh);
        assertNotSame(first, fresh);
    }

    @Test
    public void aPlayerMadeAfterASubprocessCrashIsReusedOnceTheOldReleaseIsDue() {
        IAthLiveMediaPlayer first = engine.createPlayer("a", -1, "room");
        engine.destroyPlayer(first, "a", false);
        // After the simulated crash the parked first player is not handed out, and a new one is
        // built.
        Preference.testSubprocessCrash();

        IAthLiveMediaPlayer fresh = engine.createPlayer("b", -1, "room");
        assertNotSame(first, fresh);
        // Advances the main looper six seconds so the old release falls due. After that, fresh is
        // parked and then reused under uuid c.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        engine.destroyPlayer(fresh, "b", false);

        assertSame(fresh, engine.createPlayer("c", -1, "room"));
    }

    @Test
    public void aPlayersOwnStatisticsReachItsEventHandler() {
        IAthLiveMediaPlayer player = engine.createPlayer("a", -1, "room");
        final List<String> messages = new ArrayList<>();
        player.addEventHandler(new AbsMediaPlayerEventHandler() {
            @Override
            public void onPlayerMessage(IAthLiveMediaPlayer source, String message) {
                messages.add(message);
            }
        });
        // Statistics for this player carry "100", the same value the channel event below carries,
        // which ties the error event to this player.
        player.reportStatistics(7, new PlayerStatisticsInfo(0, "", "100", "", null, null, null, null, null, null, null),
                "http://127.0.0.1/live/a.flv", false);

        // An error status; the handler added above is the one expected to receive the resulting
        // message.
        player.notifyChannelStatus(new ChannelStatusEvent(ChannelStatusEvent.STATUS_ERROR, "100", System.currentTimeMillis()));

        // Exactly one message reaches the handler, and its text is empty.
        assertEquals(1, messages.size());
        assertEquals("", messages.get(0));
    }
}
