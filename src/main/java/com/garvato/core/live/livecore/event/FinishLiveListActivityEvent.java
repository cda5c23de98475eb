package com.garvato.core.live.livecore.event;

/**
 * Posted when the live list screen is left for a live room; isFinish says whether it finishes.
 */
public class FinishLiveListActivityEvent {
    public final boolean isFinish;

    public FinishLiveListActivityEvent(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
