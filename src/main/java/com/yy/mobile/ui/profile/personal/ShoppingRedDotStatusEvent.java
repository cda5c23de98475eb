/*
 * Event that carries whether the shopping red dot should be shown, fixed at construction.
 */
package com.yy.mobile.ui.profile.personal;

public class ShoppingRedDotStatusEvent {
    public final boolean visible;
    
    public ShoppingRedDotStatusEvent(final boolean visible) {
        this.visible = visible;
    }
    
    public boolean isVisible() {
        return visible;
    }
}
