package com.yy.mobile.plugin.main.events;

/**
 * A knight task finished: the hint type, the finished and next task ids, the finished task's name
 * and its task type name; stored as given.
 */
public final class ICavalierClient_onTaskFinish_EventArgs {
    public final int hintType;
    public final int currentTaskId;
    public final int nextTaskId;
    public final String currentTaskName;
    public final String taskTypeName;

    public ICavalierClient_onTaskFinish_EventArgs(int hintType, int currentTaskId, int nextTaskId,
            String currentTaskName, String taskTypeName) {
        this.hintType = hintType;
        this.currentTaskId = currentTaskId;
        this.nextTaskId = nextTaskId;
        this.currentTaskName = currentTaskName;
        this.taskTypeName = taskTypeName;
    }

    public int getTaskId() {
        return currentTaskId;
    }

    /**
     * Task ids are single-bit task types (8, 32, 256, 32768 ...), so the type is the finished
     * task's id.
     */
    public int getTaskType() {
        return currentTaskId;
    }

    /** The finish push carries no page url: null. */
    public String getShowUrl() {
        return null;
    }

    /** The finish push carries no padding page url: null. */
    public String getPaddingUrl() {
        return null;
    }

    /** The finish push carries no url parameters: null. */
    public String getUrlParam() {
        return null;
    }
}
