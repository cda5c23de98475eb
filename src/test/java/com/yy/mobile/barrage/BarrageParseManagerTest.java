/*
 * Posts a channel text onto the BarrageRxBus and checks how BarrageParseManager hands the result
 * to the listener attached by attachListener. The parsed BarrageMessage comes back through the
 * main looper, so the tests poll with real sleeps and drive the looper by hand. A release() that
 * lands after the hand-off is queued, but before it runs, drops the message. Both tests use the
 * one manager field, which tearDown releases.
 */
package com.yy.mobile.barrage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.sdkwrapper.valrelin.event.ReceiveChannelMsgEventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class BarrageParseManagerTest {
    private final BarrageParseManager manager = new BarrageParseManager();

    @After
    public void tearDown() {
        manager.release();
    }

    @Test
    public void channelTextOnTheBarrageBusIsParsedAndHandedBackOnTheMainThread() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        final List<BarrageMessage> parsed = new CopyOnWriteArrayList<>();
        // As the light live player attaches its danmaku view.
        manager.attachListener(parsed::add);

        SparseArray<byte[]> extInfo = new SparseArray<>();
        // The ICON_KEY_INDEX entry holds JSON whose iconUrl field becomes the message's avatar
        // URL, asserted below.
        extInfo.put(BarrageBaseParser.ICON_KEY_INDEX,
                "{\"iconUrl\":\"http://127.0.0.1/a.png\"}".getBytes(StandardCharsets.UTF_8));
        // A channel text as the live protocol posts it to the barrage bus.
        BarrageRxBus.getBus().post(new ReceiveChannelMsgEventArgs(1000L, 1000L, "", 1001L, 77L, "u", "Ann",
                "  hello  ", 0L, "", extInfo));
        // This runs up to 500 rounds of 20 ms, about 10 seconds. The sleep gives the parsing side
        // time to work, and idle() runs whatever it queued on the main looper. The loop stops at
        // the first message.
        for (int i = 0; i < 500 && parsed.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, parsed.size());
        // The posted text "  hello  " comes back trimmed. The uid 77 is the fifth constructor
        // argument.
        assertEquals("hello", parsed.get(0).getMsg().toString());
        assertEquals("http://127.0.0.1/a.png", parsed.get(0).getAvatarUrl());
        assertEquals(77L, parsed.get(0).getUid());
    }

    /**
     * A message parsed while the player releases the manager is not handed to the released
     * listener.
     */
    @Test
    public void aMessageParsedBeforeReleaseIsNotHandedBackAfterIt() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        final List<BarrageMessage> parsed = new CopyOnWriteArrayList<>();
        manager.attachListener(parsed::add);

        BarrageRxBus.getBus().post(new ReceiveChannelMsgEventArgs(1000L, 1000L, "", 1001L, 77L, "u", "Ann",
                "hello", 0L, "", new SparseArray<byte[]>()));
        // Waits until the parsed message is posted to the main thread, then releases.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // This waits only while the main looper is idle, that is, until the parsed message's
            // hand-off is queued but not yet run. Releasing now puts the release ahead of that
            // queued task.
            Thread.sleep(20);
        }
        manager.release();
        shadowOf(Looper.getMainLooper()).idle();

        // Idling ran the queued hand-off after release, and nothing reached the list.
        assertEquals(0, parsed.size());
    }
}
