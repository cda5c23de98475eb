/*
 * Immutable pair of int loss rates. Despite the class name, it carries both the uplink and the
 * downlink rate.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.event;

public class VideoUplinkLossRateInfoEventArgs {
    public final int uplinkLossRate;
    public final int downlinkLossRate;

    public VideoUplinkLossRateInfoEventArgs(int uplinkLossRate, int downlinkLossRate) {
        this.uplinkLossRate = uplinkLossRate;
        this.downlinkLossRate = downlinkLossRate;
    }
}
