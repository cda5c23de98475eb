/*
 * Event for task progress, holding a result code and the list of progress entries; the list is
 * stored as passed rather than copied.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.cavalier.TaskProgressInfo;

import java.util.List;

public final class ICavalierClient_onTaskProgress_EventArgs {
    public final int resultCode;
    public final List<TaskProgressInfo> progressList;
    
    public ICavalierClient_onTaskProgress_EventArgs(int resultCode, List<TaskProgressInfo> progressList) {
        this.resultCode = resultCode;
        this.progressList = progressList;
    }
}
