package com.garvato.core.cavalier;

import java.util.Arrays;

/**
 * Progress of one knight task, as the task-progress list carries it: the task type (one of the
 * task-type bits, matched whole), how many levels it has and how many are complete, the reward of
 * each level, the value reached at the current level and the value still needed for the next one,
 * and the promotion state (3: promoted).
 */
public class TaskProgressInfo {
    public int taskType;
    public int taskCount;
    public int completeCount;
    public int[] awardCount;
    public long value;
    public long upgradeValue;
    public int ispromote;

    @Override
    public String toString() {
        return "TaskProgressInfo{taskType=" + taskType + ", taskCount=" + taskCount
                + ", completeCount=" + completeCount + ", awardCount=" + Arrays.toString(awardCount)
                + ", value=" + value + ", upgradeValue=" + upgradeValue + ", ispromote=" + ispromote + "}";
    }
}
