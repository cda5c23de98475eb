package com.yy.mobile.baseapi.verticalswitch;

/**
 * Vertical switching between items; only its callback is used here.
 */
public class VerticalSwitchManager {
    public interface Callback<T> {
        boolean canSwitch();

        void onSwitched(ScrollItem<T> pre, ScrollItem<T> current, ScrollItem<T> next, MoveDirection direction);

        void onScrollOffsetChanged(float offsetPercent);
    }
}
