/*
 * Immutable event object that carries a single flag saying whether the anchor card dialog is
 * visible.
 */
package com.yy.mobile.ui.anchorInfoCard;

public final class AnchorCardDialogEvent {
    public final boolean visible;

    public AnchorCardDialogEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
