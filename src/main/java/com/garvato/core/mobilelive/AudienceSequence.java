/*
 * Simulates a per-second audience count for one time segment, linked to later segments in a singly
 * linked list. adjustToTarget spreads the gap between the starting count and the target over
 * random seconds as unit steps in slotCounts. accumulateTotals then turns those steps into running
 * totals floored at zero. getAudienceCount reads the total for a second and walks the chain when
 * the time falls outside this segment.
 */
package com.garvato.core.mobilelive;

import com.yy.mobile.util.log.MLog;

import java.util.Random;

public class AudienceSequence {

    public static final String TAG = "AudienceSequence";
    public final int startTime;
    /**
     * endTime is exclusive, so a segment starting at 10 with duration 5 covers seconds 10 to 14.
     */
    public final int endTime;
    public       int currentCount; //初始值
    public int[] slotCounts       = null; // 秒级别的每一秒的用户数量
    public int[] cumulativeCounts = null; // 通过slotCounts的数量计算[i-1]+[i]的值，存到此处
    public AudienceSequence next; // 下一个时间段的数量信息
    /**
     * 目标的值
     */
    public final int      targetCount;

    /**
     * 整个count数组的长度/这个时间段的长度
     */
    public final int      duration;

    public Random random = new Random();


    public AudienceSequence(int startTime, int duration, int targetCount) {
        this.targetCount = targetCount;
        this.duration = duration;

        this.startTime = startTime;
        this.endTime = this.startTime + duration;

        slotCounts = new int[duration];

        cumulativeCounts = new int[duration];
    }

    /**
     * 将slotCounts的值累加求和 [i-1]+[i]的值，存到cumulativeCounts。
     *
     * @param total 要计算的长度
     */
    private void accumulateTotals(int total) {
        MLog.info(TAG, "loopTotal total:" + total);
        // A nonzero currentCount, which is the previous segment's target, seeds the first second
        // together with slot 0; otherwise slot 0 is used, floored at 0.
        if (currentCount != 0) {
            cumulativeCounts[0] = Math.max(currentCount + slotCounts[0], 0);
        } else {
            cumulativeCounts[0] = slotCounts[0] >= 0 ? slotCounts[0] : 0;
        }

        MLog.info(TAG, "mResultTotal[0]:" + cumulativeCounts[0]);
        for (int i = 1; i < total; i++) {
            cumulativeCounts[i] = cumulativeCounts[i - 1] + slotCounts[i];
            if (cumulativeCounts[i] <= 0) {
                // 小于0时调整为0
                cumulativeCounts[i] = 0;
            }
        }

    }

    /**
     * Adds count unit steps, each to a slot picked from random.nextInt() reduced modulo the array
     * length, so one slot can receive several steps.
     */
    private void incrementRandomSlots(int count) {
        MLog.info(TAG, "loopUp count:" + count);
        for (int i = 0; i < count; i++) {
            int varIndexAt;
            varIndexAt = Math.abs((Integer.valueOf(random.nextInt())).hashCode());
            // The modulus is length, so any slot may be chosen.
            varIndexAt %= slotCounts.length;
            slotCounts[varIndexAt]++;
        }
    }

    private void decrementRandomSlots(int count) {
        MLog.info(TAG, "loopDown count:" + count);
        int varIndexAt;
        for (int i = 0; i < count; i++) {
            varIndexAt = Math.abs((Integer.valueOf(random.nextInt())).hashCode());
            varIndexAt %= slotCounts.length;
            slotCounts[varIndexAt]--;
        }
    }

    public int getAudienceCount(int time) {
        if (isInRange(time)) {
            // The index is the offset into the segment; e.g. start 10 and time 12 reads
            // cumulativeCounts[2].
            return cumulativeCounts[time - startTime];
        } else {
            if (next != null) {
                return next.getAudienceCount(time);
            } else {
                // Times outside every segment, before or after, fall through to the last segment's
                // final total.
                return cumulativeCounts[duration - 1];
            }
        }
    }

    public boolean isInRange(int time) {
        return time >= startTime && time < endTime;
    }

    public void appendNext(AudienceSequence next) {
        if (this.next == null) {
            next.currentCount = this.targetCount;
            MLog.info(TAG, "addToNext mInitValue:" + next.currentCount);
            this.next = next;

        } else {
            this.next.appendNext(next);
        }
    }

    public void adjustToTarget() {
        int diff = this.targetCount - this.currentCount;
        MLog.info(TAG, "diff:" + diff);
        if (diff > 0) {
            // Overshoots and then pulls back. With current 100 and target 150, diff 50 and step 10
            // give 60 increments and 10 decrements, a net +50, so the last total reaches 150
            // unless the floor at zero clipped an earlier second.
            int step = diff / 5;
            incrementRandomSlots(diff + step);
            decrementRandomSlots(step);
            accumulateTotals(this.duration); //将slotCounts的值累加求和，存到cumulativeCounts
        } else {
            int absDiff = Math.abs(diff);
            int step = absDiff / 5;
            decrementRandomSlots(absDiff + step);
            incrementRandomSlots(step);
            accumulateTotals(this.duration);
        }
    }
}
