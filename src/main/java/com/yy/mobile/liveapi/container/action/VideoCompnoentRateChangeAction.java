/*
 * Action object carrying a new video rate as a float in a public, mutable field.
 */
package com.yy.mobile.liveapi.container.action;

public class VideoCompnoentRateChangeAction {
    public float rate;

    public VideoCompnoentRateChangeAction(float rate) {
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }
}
