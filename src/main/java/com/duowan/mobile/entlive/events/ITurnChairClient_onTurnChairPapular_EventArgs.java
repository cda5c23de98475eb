/*
 * Three values set once by the constructor, in parameter order, and read straight from public
 * final fields with no checks.
 */
package com.duowan.mobile.entlive.events;

/**
 * Most popular chair of a turn.
 */
public final class ITurnChairClient_onTurnChairPapular_EventArgs {
    public final int resultCode;
    public final String turnId;
    public final int hotIndex;

    public ITurnChairClient_onTurnChairPapular_EventArgs(int resultCode, String turnId, int hotIndex) {
        this.resultCode = resultCode;
        this.turnId = turnId;
        this.hotIndex = hotIndex;
    }
}
