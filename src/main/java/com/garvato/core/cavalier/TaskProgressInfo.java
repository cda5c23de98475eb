package com.garvato.core.cavalier;

import java.util.Arrays;

/**
 * Progress of one task of the logged-in user, as ICavalierClient_onTaskProgress_EventArgs carries
 * it: taskType is one bit of the task kinds (daily, star, recharge, new user, combo, consume...),
 * completeCount of taskCount levels are done, value is what the current level has reached and
 * upgradeValue what is still missing to the next one, awardCount holds the reward of each level
 * (the last entry is the next reward shown) and ispromote the promotion state of the task.
 */
public class TaskProgressInfo {
    public int taskType;
    public int taskCount;
    public int completeCount;
    public long value;
    public long upgradeValue;
    public int ispromote;
    public int[] awardCount;

    @Override
    public String toString() {
        return "TaskProgressInfo{taskType=" + taskType
                + ", taskCount=" + taskCount
                + ", completeCount=" + completeCount
                + ", value=" + value
                + ", upgradeValue=" + upgradeValue
                + ", ispromote=" + ispromote
                + ", awardCount=" + Arrays.toString(awardCount)
                + '}';
    }
}
