/*
 * Tests two pieces of the trigger package. A TimerPulse whose own tick stops it must fire only
 * once. PeriodicTrigger.removeJob must remove the job passed in even when another job has the same
 * createdAtMillis. Robolectric's shadow looper runs the pulse's handler thread, so idle and
 * idleFor run its queued and delayed work without real waiting.
 */
package tv.athena.live.streambase.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The live SDK's timers: a stopped pulse stays stopped, and removing a job removes that job. */
@RunWith(RobolectricTestRunner.class)
public class PeriodicTriggerTest {

    /**
     * Every job built here gets the same arguments, a condition that always answers true and an
     * action that completes at once with true. Two jobs therefore differ only in identity and
     * createdAtMillis.
     */
    private static PeriodicJob job() {
        return new PeriodicJob(1000L, true, new PeriodicJob.Condition() {
            @Override
            public Boolean check() {
                return true;
            }
        }, new PeriodicJob.Action() {
            @Override
            public void execute(PeriodicJob job, PeriodicJob.Completion completion) {
                completion.onCompleted(job, true);
            }
        });
    }

    @Test
    public void aPulseStoppedByItsOwnTickTicksNoMore() {
        // As StreamsMonitor's one-shot wait does: its job's action stops the trigger, and so the
        // pulse, on the pulse's own thread.
        final TimerPulse pulse = new TimerPulse("PeriodicTriggerTest", 1000L);
        // Idling first drains whatever the new pulse has queued before start is called.
        Looper looper = pulse.handlerThread.getLooper();
        shadowOf(looper).idle();
        final AtomicInteger ticks = new AtomicInteger();
        pulse.start(new Runnable() {
            @Override
            public void run() {
                ticks.incrementAndGet();
                // Stopping from inside the tick, on the pulse's own thread, is the case under
                // test: no further tick may run after it.
                pulse.stop();
            }
        });
        shadowOf(looper).idle();
        // Advancing five seconds of looper time gives any tick still scheduled a chance to run,
        // yet exactly one tick may have run.
        shadowOf(looper).idleFor(Duration.ofSeconds(5));
        assertEquals(1, ticks.get());
    }

    @Test
    public void removingAJobKeepsAnotherMadeInTheSameMillisecond() {
        PeriodicTrigger trigger = new PeriodicTrigger();
        PeriodicJob kept = job();
        PeriodicJob removed = job();
        // Jobs are remade until both carry the same createdAtMillis, so removal cannot tell them
        // apart by that time and must match the removed object itself.
        while (removed.createdAtMillis != kept.createdAtMillis) {
            kept = job();
            removed = job();
        }
        trigger.addJob(kept);
        trigger.addJob(removed);
        trigger.removeJob(removed);
        // jobs is read directly: it must hold one entry, and that entry must be the kept object.
        assertEquals(1, trigger.jobs.size());
        assertSame(kept, trigger.jobs.get(0));
    }
}
