/*
 * Wires marquee handling into two singletons: registerGuardType() maps the Guard message type to a
 * GuardTypeDill in the type observer, and clearObservers() destroys every entry in both the
 * priority and type observers.
 */
package com.yy.mobile.ui.marquee.manager;

import com.yy.mobile.ui.marquee.MarqueePriorityObserver;
import com.yy.mobile.ui.marquee.MarqueeTypeObserver;
import com.yy.mobile.ui.marquee.priority.GuardTypeDill;

public class MarqueeConfig {
    public static final String TAG = "MarqueeConfig";

    @Deprecated
    public enum MessageType {
        Normal, Noble, PaoSao, Contribution, ChannelPK, Guard
    }

    public static void registerGuardType() {
        MarqueeTypeObserver.INSTANCE.register(MessageType.Guard, new GuardTypeDill());
    }

    public static void clearObservers() {
        MarqueePriorityObserver.INSTANCE.destroyAll();
        MarqueeTypeObserver.INSTANCE.destroyAll();
    }
}
