package com.yy.mobile.ui.turntable;

/**
 * Turntable state shared outside the room: whether the turntable start-up (warm-up) is running.
 */
public class TurnTableDataHolder {

    public static boolean isWarmingUp = false;
}
