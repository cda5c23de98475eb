/*
 * Carries a single boolean priority flag, set once in the constructor; this class only stores it
 * and returns it.
 */
package com.yy.mobile.plugin.main.events;

/**
 * 把Fragment 插入到第一个位置显示
 */
public final class IProfileBasicClient_priorityToInsertFragmentContent_EventArgs
{
    public final boolean priority;

    public IProfileBasicClient_priorityToInsertFragmentContent_EventArgs(boolean priority)
    {
        this.priority = priority;
    }

    public boolean getPriority() {
        return priority;
    }
}
