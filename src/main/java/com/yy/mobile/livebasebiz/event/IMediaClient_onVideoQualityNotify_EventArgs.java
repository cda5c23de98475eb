package com.yy.mobile.livebasebiz.event;

/**
 * The anchor stream quality report: delay and loss as the media side measures them, bandwidth in its units.
 */
public final class IMediaClient_onVideoQualityNotify_EventArgs {
    public final int delay;
    public final int bandwidth;
    public final int loss;

    public IMediaClient_onVideoQualityNotify_EventArgs(int delay, int bandwidth, int loss) {
        this.delay = delay;
        this.bandwidth = bandwidth;
        this.loss = loss;
    }

    public int getDelay() {
        return delay;
    }

    public int getBandwidth() {
        return bandwidth;
    }

    public int getLoss() {
        return loss;
    }
}
