/*
 * Carries one flag to handlers stating whether the task-award red dot is visible, fixed when the
 * event is built.
 */
package com.yy.mobile.plugin.main.events;

public final class ICavalierClient_onTaskAwardRedDotState_EventArgs {
    public final boolean redDotVisible;

    public ICavalierClient_onTaskAwardRedDotState_EventArgs(boolean redDotVisible) {
        this.redDotVisible = redDotVisible;
    }

    /**
     * @return the redDotVisible
     */
    public boolean isRedDotVisible() {
        return redDotVisible;
    }
}
