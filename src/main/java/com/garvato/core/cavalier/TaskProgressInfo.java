package com.garvato.core.cavalier;

/**
 * Progress of one of the user's tasks (daily, recharge, star, new-user, combo, consume, noble),
 * as listed by ICavalierClient_onTaskProgress_EventArgs: levels completed out of the task's
 * levels, progress value within the current level and what is still needed for the next one,
 * the reward of each level, and the promotion state (3 when promoted).
 */
public class TaskProgressInfo {
    public int taskType;
    public int completeCount;
    public int taskCount;
    public int value;
    public int upgradeValue;
    public int[] awardCount;
    public int ispromote;

    @Override
    public String toString() {
        return "TaskProgressInfo{taskType=" + taskType + ", completeCount=" + completeCount + ", taskCount=" + taskCount
                + ", value=" + value + ", upgradeValue=" + upgradeValue + ", ispromote=" + ispromote + '}';
    }
}
