/*
 * Chains two audience segments and checks three things: the second starts from the first's target,
 * counts stay non-negative, and the count holds its last value past the end.
 */
package com.garvato.core.mobilelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AudienceSequenceTest {

    @Test
    public void chainedSegmentStartsFromThePreviousTargetAndHoldsItsLastSecond() {
        AudienceSequence first = new AudienceSequence(0, 10, 100);
        // A fixed seed makes the random slot counts the same on every run.
        first.random = new Random(7);
        first.adjustToTarget();
        AudienceSequence second = new AudienceSequence(10, 10, 40);
        first.appendNext(second);
        second.random = new Random(7);
        second.adjustToTarget();

        assertEquals(100, second.currentCount);
        // At clock 10 the chained lookup reaches the second segment, whose count is its start of
        // 100 plus its first slot.
        assertEquals(100 + second.slotCounts[0], first.getAudienceCount(10));
        for (int clock = 0; clock < 20; clock++) {
            assertTrue(first.getAudienceCount(clock) >= 0);
        }
        assertEquals(second.getAudienceCount(19), first.getAudienceCount(19));
        assertEquals(first.getAudienceCount(19), first.getAudienceCount(500));
    }
}
