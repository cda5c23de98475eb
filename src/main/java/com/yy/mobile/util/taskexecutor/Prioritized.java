package com.yy.mobile.util.taskexecutor;

/**
 * A task with a priority; a smaller value runs first.
 */
public interface Prioritized {
    int getPriority();
}
