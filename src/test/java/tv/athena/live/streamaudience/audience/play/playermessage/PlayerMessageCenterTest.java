/*
 * Checks that a listener of PlayerMessageCenter.INSTANCE may unregister itself from inside
 * onMessage while the message was sent with syncPost from another thread. The sender runs on a
 * daemon thread and the test waits for it up to five seconds; a thread still alive after that
 * means syncPost never returned. The listener must also have received message 310 exactly once and
 * be gone from listeners afterwards.
 */
package tv.athena.live.streamaudience.audience.play.playermessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.streambase.model.Channel;

/** Watching a live stream: a player's listener may leave the message centre on a message it gets. */
@RunWith(RobolectricTestRunner.class)
public class PlayerMessageCenterTest {

    @Test
    public void aListenerThatLeavesOnASyncMessageDoesNotHangTheSender() throws Exception {
        final Channel channel = new Channel("100", "200");
        final List<Integer> received = new ArrayList<>();
        final PlayerMessageCenter.PlayerMessageListener listener = new PlayerMessageCenter.PlayerMessageListener() {
            @Override
            public boolean preCheck(PlayerMessage message) {
                // Accepts every message.
                return true;
            }

            @Override
            public void onMessage(PlayerMessage message) {
                received.add(message.what);
                PlayerMessageCenter.INSTANCE.unRegister(this);
            }

            @Override
            public Channel getChannel() {
                // Same channel as the message posted below.
                return channel;
            }
        };
        PlayerMessageCenter.INSTANCE.register(listener);

        // The CDN player's thread sends its messages synchronously.
        Thread playerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                PlayerMessageCenter.INSTANCE.syncPost(PlayerMessage.createMessage(310, null, channel));
            }
        });
        // Daemon, so a stuck sender cannot keep the JVM running after the test.
        playerThread.setDaemon(true);
        playerThread.start();
        // join with a 5000 ms limit returns even if syncPost hangs, which lets the isAlive check
        // report it.
        playerThread.join(5000);

        assertFalse("the player's thread is still stuck in syncPost", playerThread.isAlive());
        assertEquals(1, received.size());
        // listeners is read directly to confirm that the unRegister made during dispatch took
        // effect.
        assertFalse(PlayerMessageCenter.INSTANCE.listeners.containsKey(listener));
    }
}
