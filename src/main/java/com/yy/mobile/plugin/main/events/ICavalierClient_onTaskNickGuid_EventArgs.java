package com.yy.mobile.plugin.main.events;

/**
 * A knight-task hint for the nick guide: the result code, the hint type and the count the hint
 * shows (for hint type 1, the diamond reward); stored as given.
 */
public final class ICavalierClient_onTaskNickGuid_EventArgs {
    private final int result;
    private final int hintType;
    private final int count;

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
