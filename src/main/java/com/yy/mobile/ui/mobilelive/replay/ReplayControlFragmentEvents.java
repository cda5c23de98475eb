/*
 * Callback for an event raised by the replay control fragment.
 */
package com.yy.mobile.ui.mobilelive.replay;

public interface ReplayControlFragmentEvents {
    public void onReplayControlEvent();

}
