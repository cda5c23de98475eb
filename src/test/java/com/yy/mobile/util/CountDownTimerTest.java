/*
 * Runs CountDownTimer subclasses under Robolectric, moving time forward by idling the paused main
 * looper. Each timer made by timer() adds to the shared finishes counter from its onFinish. One
 * timer runs to its end, and a second is cancelled before its span ends.
 */
package com.yy.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerTest {

    /**
     * Counts onFinish calls across every timer this test instance makes. It is never reset, so
     * after the cancelled timer the expected count is still the 1 left by the first timer.
     */
    private int finishes;

    private CountDownTimer timer(long millisInFuture, long interval) {
        return new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long ticksLeft) {
            }

            @Override
            public void onFinish() {
                finishes++;
            }
        };
    }

    @Test
    public void aWholeNumberOfIntervalsFinishesAndACancelledTimerNeither() {
        // The anchor video's countdown: 15 s in 1 s ticks.
        CountDownTimer timer = timer(15 * 1000, 1000);
        timer.start();
        // 16 s is one second past the 15 s span, so the last tick and the finish have both been
        // posted and run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(1, finishes);
        assertFalse(timer.isRunning());

        CountDownTimer cancelled = timer(2500, 1000);
        cancelled.start();
        // At 2100 ms two 1 s ticks have passed but the 2500 ms span has not, so the cancel lands
        // before any finish. The further 2 s idle goes past 2500 ms to show no late finish
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        cancelled.cancel();
        assertFalse(cancelled.isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, finishes);
    }
}
