package com.duowan.mobile.entlive.events;

import com.garvato.core.cavalier.ComsumeTaskFinishInfo;

/**
 * A consume (upgrade) task finished; info is the finish push, its webData the data the task page
 * is opened with. A null info means nothing to show.
 */
public final class ICavalierClient_onComsumeTaskFinish_EventArgs {
    public final ComsumeTaskFinishInfo info;

    public ICavalierClient_onComsumeTaskFinish_EventArgs(ComsumeTaskFinishInfo info) {
        this.info = info;
    }
}
