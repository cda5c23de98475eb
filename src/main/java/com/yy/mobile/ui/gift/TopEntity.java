/*
 * Carries a TopEvent as a BroadCastEntity; the event sits in a public field, is read and replaced
 * through a getter and setter, and is printed by toString.
 */
package com.yy.mobile.ui.gift;

import com.yy.live.module.svga.event.TopEvent;
import com.garvato.core.messagequeue.BroadCastEntity;

public class TopEntity extends BroadCastEntity {

    public TopEvent event;

    public TopEntity(TopEvent topEvent) {
        event = topEvent;
    }

    public TopEvent getEvent() {
        return event;
    }

    @Override
    public String toString() {
        return "TopEntity{" +
                "event=" + event +
                '}';
    }

    public void setEvent(TopEvent event) {
        this.event = event;
    }
}
