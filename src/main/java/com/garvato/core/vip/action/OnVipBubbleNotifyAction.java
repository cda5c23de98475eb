/*
 * Holds one Vip reference in a final field, also exposed through getVip.
 */
package com.garvato.core.vip.action;

import com.garvato.core.vip.Vip;

public class OnVipBubbleNotifyAction {
    public final Vip vip;

    public OnVipBubbleNotifyAction(Vip vip) {
        this.vip = vip;
    }

    public Vip getVip() {
        return vip;
    }
}
