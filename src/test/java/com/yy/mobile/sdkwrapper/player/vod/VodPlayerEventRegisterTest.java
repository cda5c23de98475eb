package com.yy.mobile.sdkwrapper.player.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.transvod.player.DataSource;
import com.yy.transvod.player.PlayerOptions;
import com.yy.transvod.player.VodPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VodPlayerEventRegisterTest {

    /** Player callbacks reach the small-window player's handler as messages, and stop once unbound. */
    @Test
    public void forwardsPlayerCallbacksToTheHandlerUntilUnbound() {
        final List<Message> received = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(Message.obtain(msg));
            }
        };
        VodPlayer player = new VodPlayer(RuntimeEnvironment.getApplication(), new PlayerOptions());
        player.setDataSource(new DataSource("http://localhost/v.mp4", 0));
        VodPlayerEventRegister register = new VodPlayerEventRegister();
        register.bindPlayer(player, handler);

        player.start();
        player.seekTo(1500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, received.size());
        assertEquals(VodPlayerEventRegister.MSG_STATE_CHANGE, received.get(0).what);
        VodPlayerEventRegister.VodStateChangeInfo state = (VodPlayerEventRegister.VodStateChangeInfo) received.get(0).obj;
        assertSame(player, state.player);
        assertEquals(VodPlayer.STATE_PLAYING, state.status);
        VodPlayerEventRegister.VodPlayedTimeInfo time = (VodPlayerEventRegister.VodPlayedTimeInfo) received.get(1).obj;
        assertEquals(1500, time.position);
        
        register.unbindPlayer(player);
        player.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
    }

    /**
     * A small-window player restarted (as seekTo and resume do after a playback error) plays again
     * as a live player: it reports playing, and destroying its view stops and releases the player.
     */
    @Test
    public void restartedPlayerPlaysAndIsReleasedOnDestroy() {
        // The player takes and gives back audio focus through the live room, which the program's
        // start sets up.
        com.yy.mobile.testing.ProgramStart.start();
        SmallVideoPlayer smallPlayer = new SmallVideoPlayer(RuntimeEnvironment.getApplication());
        smallPlayer.playUrl("http://localhost/v.mp4");
        shadowOf(Looper.getMainLooper()).idle();

        smallPlayer.restart();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(smallPlayer.isPlaying());

        smallPlayer.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VodPlayer.STATE_IDLE, smallPlayer.vodPlayer.getState());
    }
}
