/*
 * Carries one integer audio operation code to handlers; the class assigns it no meaning or range
 * check.
 */
package com.yy.mobile.plugin.main.events;

public final class IChannelLinkClient_onMultiLiveAudioOpNotify_EventArgs {
    public final int audioOp;

    public IChannelLinkClient_onMultiLiveAudioOpNotify_EventArgs(int audioOp) {
        this.audioOp = audioOp;
    }

    /**
     * @return the audioOp
     */
    public int getAudioOp() {
        return audioOp;
    }
}
