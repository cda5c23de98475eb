/*
 * Carries one integer box type, readable through the field or getBoxType.
 */
package com.garvato.event.gift;

public class TreasureBoxShowEvent {
    public int boxType;

    public TreasureBoxShowEvent(int boxType) {
        this.boxType = boxType;
    }

    public int getBoxType() {
        return boxType;
    }
}
