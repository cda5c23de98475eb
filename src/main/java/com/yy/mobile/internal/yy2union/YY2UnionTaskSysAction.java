/*
 * Tracks tasks by action id. It finds the current task among a list of ids, registers and
 * unregisters callbacks for each id, and adds a duration or an action to an id.
 */
package com.yy.mobile.internal.yy2union;

import java.util.List;

public interface YY2UnionTaskSysAction {
    TaskState findCurrentTask(List<String> actionIds);

    void registerTaskListenerWithActionId(String actionId, TaskCallback callback);

    void unRegisterTaskListenerWithActionId(String actionId, TaskCallback callback);

    void addDurationWithActionId(String actionId, long duration);

    void addActionWithActionId(String actionId);
}
