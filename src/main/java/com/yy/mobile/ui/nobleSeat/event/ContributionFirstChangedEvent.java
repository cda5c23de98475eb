/*
 * Wraps a single TaskChannelMessage in an event object that exposes it both as a public final
 * field and through a getter.
 */
package com.yy.mobile.ui.nobleSeat.event;

import com.yy.mobile.ui.startask.TaskChannelMessage;

public class ContributionFirstChangedEvent {

    public final TaskChannelMessage taskMessage;

    public ContributionFirstChangedEvent(TaskChannelMessage taskMessage) {
        this.taskMessage = taskMessage;
    }

    public TaskChannelMessage getTaskMessage() {
        return taskMessage;
    }
}
