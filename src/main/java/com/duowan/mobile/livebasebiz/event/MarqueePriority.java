/*
 * Defines marquee priority levels, each carrying an int value from -500 to 1000. It also gives two
 * static helpers: one returns the smallest value, and one maps an int back to its constant.
 */
package com.duowan.mobile.livebasebiz.event;

public enum MarqueePriority {
    COMMONREVENUE(-500),
    CHANNELPK(-400),
    CONTRIBUTION(-300),
    NOBLE_CHAT(-200),
    ENTER_EFFECT(-150),
    COMSUME_TASK(-100),
    PLANE_TURN_TABLE(0),
    TURN_TABLE(100),
    NOBLE(200),
    TRUE_LOVE(300),
    TASK(400),
    TURN_CHAIR(500),
    PLUGIN_MESSAGE(600),
    PLANE(700),
    COMBOTASK(800),
    NONE(1000);

    /**
     * Starts at 1000, but each constructor call overwrites it. The field is public and not final,
     * so value() returns whatever it currently holds.
     */
    public int value = 1000;

    private MarqueePriority (int value) {
        this.value = value;
    }

    /**
     * Returns -500, the smallest value any constant carries, read from COMMONREVENUE.
     */
    public static int getMaxHighPriority() {
        return MarqueePriority.COMMONREVENUE.value();
    }

    public int value () {
        return this.value;
    }

    /**
     * Overloads the inherited valueOf(String) and matches the exact int only. Any other int, such
     * as 250, falls through to NONE, and so does 1000 itself.
     */
    public static MarqueePriority valueOf ( int value ) {
        switch (value) {
            case -500:
                return COMMONREVENUE;
            case -400:
                return CHANNELPK;
            case -300:
                return CONTRIBUTION;
            case -200:
                return NOBLE_CHAT;
            case -150:
                return ENTER_EFFECT;
            case -100:
                return COMSUME_TASK;
            case 0:
                return PLANE_TURN_TABLE;
            case 100:
                return TURN_TABLE;
            case 200:
                return NOBLE;
            case 300:
                return TRUE_LOVE;
            case 400:
                return TASK;
            case 500:
                return TURN_CHAIR;
            case 600:
                return PLUGIN_MESSAGE;
            case 700:
                return PLANE;
            case 800:
                return COMBOTASK;
            default:
                return NONE;
        }
    }
}
