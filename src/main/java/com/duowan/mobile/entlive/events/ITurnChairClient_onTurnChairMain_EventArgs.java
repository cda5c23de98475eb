package com.duowan.mobile.entlive.events;

import java.util.ArrayList;
import java.util.Map;

/**
 * Main info of a turn: result, turn id, phase, time left, chair users and bet thresholds.
 */
public final class ITurnChairClient_onTurnChairMain_EventArgs {
    public final int resultCode;
    public final String turnId;
    public final int mode;
    public final int leftTime;
    public final ArrayList<Map<String, String>> users;
    public final ArrayList<Integer> thresholds;

    public ITurnChairClient_onTurnChairMain_EventArgs(int resultCode, String turnId, int mode, int leftTime, ArrayList<Map<String, String>> users, ArrayList<Integer> thresholds) {
        this.resultCode = resultCode;
        this.turnId = turnId;
        this.mode = mode;
        this.leftTime = leftTime;
        this.users = users;
        this.thresholds = thresholds;
    }
}
