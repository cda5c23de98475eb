package com.yy.mobile.plugin.main.events;

/**
 * A task hint for the nick area: the request result, the hint type (1 shows the diamond reward
 * hint) and the diamond count it names.
 */
public final class ICavalierClient_onTaskNickGuid_EventArgs {
    public final int result;
    public final int hintType;
    public final int count;

    public ICavalierClient_onTaskNickGuid_EventArgs(int result, int hintType, int count) {
        this.result = result;
        this.hintType = hintType;
        this.count = count;
    }

    public int getResult() {
        return result;
    }

    public int getHintType() {
        return hintType;
    }

    public int getCount() {
        return count;
    }
}
