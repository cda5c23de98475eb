/*
 * Implements the audience simulation on top of an AudienceSequence chain headed by mFirst, and
 * rethrows any failure while adding or reading as AudienceException.
 */
package com.garvato.core.mobilelive;

import com.garvato.core.AbstractBaseCore;

public class AudienceSimulationImpl extends AbstractBaseCore implements IAudienceSimulation {

    public AudienceSequence mFirst;

    @Override
    public void addAudienceData(int startTime, int duration, int audienceCount) throws AudienceException {
        // Zero is accepted for all three values; only negatives are rejected.
        if (startTime < 0 || duration < 0 || audienceCount < 0 ) {
            throw new AudienceException("StartTime or duration or audienceCount must bigger than 0");
        }
        synchronized (this) {
            try {
                if (mFirst == null) {
                    mFirst = new AudienceSequence(startTime, duration, audienceCount);
                    mFirst.adjustToTarget();
                } else {
                    AudienceSequence next = new AudienceSequence(startTime, duration, audienceCount);
                    // appendNext must run before adjustToTarget, since it seeds the new segment's
                    // currentCount with the previous segment's target. Segments are neither sorted
                    // nor checked for overlap, so a lookup returns the first segment in insertion
                    // order whose range holds the time.
                    mFirst.appendNext(next);
                    next.adjustToTarget();
                }
            } catch (Exception e) {
                throw new AudienceException(e);
            }
        }
    }

    @Override
    public void clean() {
        mFirst = null;
    }

    @Override
    public int getAudienceCountAt(int clock) throws AudienceException {
        try {
            AudienceSequence first = mFirst;
            if (first == null) {
                throw new AudienceException("You have not add audience data.");
            } else {
                return first.getAudienceCount(clock);
            }
        } catch (Exception e) {
            throw new AudienceException(e);
        }
    }
}
