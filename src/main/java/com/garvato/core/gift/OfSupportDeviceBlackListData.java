/*
 * Holds one int flag, isBlack, starting at 0, with a toString that prints it.
 */
package com.garvato.core.gift;

public class OfSupportDeviceBlackListData {
    public int isBlack = 0;

    @Override
    public String toString() {
        return "OfSupportDeviceBlackListData{" +
                "isBlack=" + isBlack +
                '}';
    }
}
