/*
 * Event object carrying one flag, isStop, about the anchor preview.
 */
package com.duowan.mobile.entlive.events;

public class AnchorStopPreviewEventArgs {

    public boolean isStop;

    public AnchorStopPreviewEventArgs(boolean isStop) {
        this.isStop = isStop;
    }
}
