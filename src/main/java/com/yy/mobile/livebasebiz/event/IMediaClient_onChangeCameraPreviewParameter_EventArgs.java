/*
 * Data-free event; only the class type tells receivers what happened.
 */
package com.yy.mobile.livebasebiz.event;

public final class IMediaClient_onChangeCameraPreviewParameter_EventArgs {

    public IMediaClient_onChangeCameraPreviewParameter_EventArgs(
    ) {

    }

}
