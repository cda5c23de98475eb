package com.duowan.mobile.entlive.events;

/**
 * Heart beat of the turn-chair game timer.
 */
public final class ITurnChairClient_onSwivelChairHeartBeat_EventArgs {
}
