/*
 * Event payload holding the new crown visibility as a mutable public flag.
 */
package com.yy.mobile.liveapi.pk;

/**
 * 皇冠显示/隐藏
 *
 */
public class OnPkCrownVisibilityChangedEvent {

    public boolean visible;

    public OnPkCrownVisibilityChangedEvent(boolean visible) {
        this.visible = visible;
    }
}
