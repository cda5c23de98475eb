package com.duowan.mobile.livebasebiz.event;

/**
 * A live-task tip for the room: the task's type (1 follow the anchor, 2 chat) and its text (the
 * tip or task value shown to the user).
 */
public final class LiveTaskTipsEventArgs {
    public final int taskType;
    public final String taskValue;

    public LiveTaskTipsEventArgs(int taskType, String taskValue) {
        this.taskType = taskType;
        this.taskValue = taskValue;
    }

    @Override
    public String toString() {
        return "LiveTaskTipsEventArgs{taskType=" + taskType + ", taskValue=" + taskValue + "}";
    }
}
