/*
 * Pairs an UpdateResult with the manual flag given by the sender. Both are final, set only in the
 * constructor, and returned unchanged by the getters.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.update.UpdateResult;

/**
 * 检查更新请求结果
 *
 */
public final class IUpdateClient_onUpdateResult_EventArgs {
    public IUpdateClient_onUpdateResult_EventArgs(UpdateResult result, boolean manual) {
        this.result = result;
        this.manual = manual;
    }
    public final UpdateResult result;
    public final boolean manual;

    public UpdateResult getResult() {
        return this.result;
    }

    public boolean getManual() {
        return this.manual;
    }
}
