/*
 * Carries a request to load a plugin by task id, together with an Android Bundle of extras and a
 * silent flag, all final.
 */
package com.yy.mobile.plugin.main.events;

import android.os.Bundle;

public final class IPluginCenterClient_loadPluginByTaskId_EventArgs
{
    public final long taskId;
    public final Bundle extras;
    public final boolean silent;

    /**
     * The Bundle is kept by reference, so any change the sender makes to it later is seen by
     * readers.
     */
    public IPluginCenterClient_loadPluginByTaskId_EventArgs(long taskId, Bundle extras, boolean silent)
    {
        this.taskId = taskId;
        this.extras = extras;
        this.silent = silent;
    }

    public Bundle getExtras() {
        return extras;
    }

    public boolean getSilent() {
        return silent;
    }

    public long getTaskId() {
        return taskId;
    }
}
