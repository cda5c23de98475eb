/*
 * Feeds `LooperMonitor` the dispatch log lines that the Looper prints, calling `println` directly.
 * It checks that `onBlock` fires only when the time between a ">>>>> Dispatching" line and the
 * following "<<<<< Finished" line is over the 100 ms threshold.
 */
package com.yy.sdk.crashreport.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LooperMonitorTest {

    /** The Looper's before/after lines around a slow message report one block; a quick one none. */
    @Test
    public void reportsOnlyMessagesLongerThanTheThreshold() throws Exception {
        final List<long[]> blocks = new ArrayList<>();
        // Threshold of 100 ms, with `false` as the third argument.
        LooperMonitor monitor = new LooperMonitor(new LooperMonitor.BlockListener() {
            @Override
            public void onBlock(long start, long end, long threadTimeStart, long threadTimeEnd) {
                blocks.add(new long[]{start, end});
            }
        }, 100, false);

        monitor.println(">>>>> Dispatching to quick");
        monitor.println("<<<<< Finished to quick");
        // The pair is printed back to back, so almost no time passes and nothing is reported.
        assertEquals(0, blocks.size());

        monitor.println(">>>>> Dispatching to slow");
        // Sleeping 150 ms pushes the gap past the 100 ms threshold.
        Thread.sleep(150);
        monitor.println("<<<<< Finished to slow");
        assertEquals(1, blocks.size());
        // The reported end minus start must also exceed 100, so the span covers the sleep.
        assertTrue(blocks.get(0)[1] - blocks.get(0)[0] > 100);
    }
}
