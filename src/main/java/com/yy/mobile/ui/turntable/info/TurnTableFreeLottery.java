package com.yy.mobile.ui.turntable.info;

/** A free-lottery entry of the turntable, filled from its JSON and stored under its "free_lottery_N" key. */
public class TurnTableFreeLottery {
    public String key;
}
