/*
 * Event signalling that the treasure box closed, with a flag telling whether the user closed it.
 */
package com.garvato.core.luckybag.event;

public class TreasureBoxCloseEvent {
    public boolean userInitiated;

    public TreasureBoxCloseEvent(boolean userInitiated) {
        this.userInitiated = userInitiated;
    }
}
