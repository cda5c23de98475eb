/*
 * Carries one int state for the mobile live publish change.
 */
package com.yy.mobile.plugin.main.events;

public final class MobileLivePublishStateEvent {
    public final int state;

    public MobileLivePublishStateEvent(int state) {
        this.state = state;
    }
}
