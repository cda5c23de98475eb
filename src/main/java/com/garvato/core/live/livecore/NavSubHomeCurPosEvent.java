/*
 * Event object carrying one int position.
 */
package com.garvato.core.live.livecore;

public class NavSubHomeCurPosEvent {
    public int position;

    public NavSubHomeCurPosEvent(int position) {
        this.position = position;
    }
}
