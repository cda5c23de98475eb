/*
 * Immutable event describing a button press through a combo type, a landscape flag and the gift id
 * it came from. Getters mirror the public final fields, and toString prints all three. The two int
 * constants are public for callers to use.
 */
package com.duowan.mobile.entlive.events;

public final class TopButtonEvent {

    public static final int BUTTON_TYPE_ONE = 1;
    public static final int BUTTON_TYPE_TWO = 2;

    public final int comboType;
    public final boolean landscape;
    public final int fromGiftId;

    public TopButtonEvent(int comboType, boolean landscape, int fromGiftId) {
        this.comboType = comboType;
        this.landscape = landscape;
        this.fromGiftId = fromGiftId;
    }

    /**
     * Returns the same value as the public field. Because the field is final, both ways of reading
     * it always agree.
     */
    public int getComboType() {
        return comboType;
    }

    public int getFromGiftId() {
        return fromGiftId;
    }

    public boolean isLandscape() {
        return landscape;
    }

    /**
     * Prints the landscape field under the label isLandscape, matching its getter rather than the
     * field name.
     */
    @Override
    public String toString() {
        return "TopButtonEvent{" +
                "comboType=" + comboType +
                ", isLandscape=" + landscape +
                ", fromGiftId=" + fromGiftId +
                '}';
    }
}
