/*
 * Exercises MyWakeup's start, stop and release against the listener callbacks, and RingBuf's
 * overwrite-on-full behaviour. The callbacks arrive asynchronously, so the tests gather event
 * names in a thread-safe list and poll until enough have arrived. The first test also checks that
 * only one MyWakeup may exist until the current one is released.
 */
package com.baidu.aip.asrwakeup3.core.wakeup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.baidu.aip.asrwakeup3.core.inputstream.RingBuf;
import com.baidu.aip.asrwakeup3.core.wakeup.listener.IWakeupListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyWakeupTest {

    /**
     * Waits at most about two seconds (200 sleeps of 10 ms) and returns quietly on timeout; the
     * assertion that follows then fails and shows the events seen.
     */
    private static void waitFor(List<String> events, int n) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < n; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void wakeupStartsAndStopsTheEngineAndAllowsOneInstance() throws Exception {
        // A copy-on-write list, since callbacks may still be adding while the test thread reads
        // its size.
        final List<String> events = new CopyOnWriteArrayList<>();
        MyWakeup wakeup = new MyWakeup(RuntimeEnvironment.getApplication(), "1", new IWakeupListener() {
            public void onSuccess(String word, String info) {
                events.add("success");
            }

            public void onStart() {
                events.add("start");
            }

            public void onStop() {
                events.add("stop");
            }

            public void onError(int errorCode, String errorMessage, String info) {
                events.add("error");
            }

            public void onASrAudio(byte[] data, int offset, int length) {
            }
        });
        try {
            // A second construction while the first instance is unreleased must throw.
            new MyWakeup(RuntimeEnvironment.getApplication(), "1");
            fail("a second instance before release");
        } catch (RuntimeException expected) {
        }
        wakeup.start(null);
        // A repeated start while already running must not add a second "start" event; the exact
        // list checked below proves it.
        wakeup.start(null);
        waitFor(events, 1);
        wakeup.stop();
        waitFor(events, 2);
        assertEquals("[start, stop]", events.toString());
        wakeup.release();
        // After release, a new instance can be built; it is released at once so that later tests
        // can build their own.
        new MyWakeup(RuntimeEnvironment.getApplication(), "1").release();
    }

    @Test
    public void releaseWhileListeningStopsTheEngine() throws Exception {
        final List<String> events = new CopyOnWriteArrayList<>();
        MyWakeup wakeup = new MyWakeup(RuntimeEnvironment.getApplication(), "1", new IWakeupListener() {
            public void onSuccess(String word, String info) {
            }

            public void onStart() {
                events.add("start");
            }

            public void onStop() {
                events.add("stop");
            }

            public void onError(int errorCode, String errorMessage, String info) {
            }

            public void onASrAudio(byte[] data, int offset, int length) {
            }
        });
        wakeup.start(null);
        waitFor(events, 1);
        // Release alone, with no stop first, must still bring the stop callback.
        wakeup.release();
        waitFor(events, 2);
        assertEquals("[start, stop]", events.toString());
    }

    @Test
    public void ringBufferKeepsTheNewestBytesInOrder() {
        // Capacity 4: after writing 1,2,3 and then 4,5,6 the oldest two bytes are dropped, leaving
        // 3,4,5,6 in write order.
        RingBuf buf = new RingBuf(4);
        buf.write(new byte[]{1, 2, 3}, 0, 3);
        buf.write(new byte[]{4, 5, 6}, 0, 3);
        assertEquals(4, buf.getDataLen());
        byte[] out = new byte[4];
        assertEquals(4, buf.read(out, 0, 4));
        assertArrayEquals(new byte[]{3, 4, 5, 6}, out);
        // A single 6-byte write into capacity 4 also keeps only 3,4,5,6, and a read asking for 8
        // bytes returns the 4 that are held.
        buf.write(new byte[]{1, 2, 3, 4, 5, 6}, 0, 6);
        assertEquals(4, buf.read(out, 0, 8));
        assertArrayEquals(new byte[]{3, 4, 5, 6}, out);
    }
}
