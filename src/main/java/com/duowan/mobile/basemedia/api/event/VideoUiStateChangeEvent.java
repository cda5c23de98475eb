/*
 * Event carrying one StateOp in a public, non-final field, also readable through getStateOp.
 */
package com.duowan.mobile.basemedia.api.event;

import com.duowan.mobile.basemedia.api.videouistate.StateOp;

public class VideoUiStateChangeEvent {
    public StateOp stateOp;

    public VideoUiStateChangeEvent(StateOp stateOp) {
        this.stateOp = stateOp;
    }

    public StateOp getStateOp() {
        return stateOp;
    }
}
