package com.yy.mobile.ui.widget.bubblelayout;

/**
 * The side of a bubble its arrow points from; value is the int form views and attributes use.
 */
public enum ArrowDirection {
    BOTTOM(0), RIGHT(1), TOP(2), LEFT(3);

    private final int value;

    ArrowDirection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The direction of value; BOTTOM for an unknown value. */
    public static ArrowDirection fromInt(int value) {
        for (ArrowDirection direction : values()) {
            if (direction.value == value) {
                return direction;
            }
        }
        return BOTTOM;
    }
}
