/*
 * Callback base with no actions that always allows switching, so subclasses override only the
 * events they need.
 */
package com.yy.mobile.baseapi.verticalswitch;

public class SimpleCallback<T> implements VerticalSwitchManager.Callback<T> {
    @Override
    public boolean canSwitch() {
        return true;
    }

    @Override
    public void onSwitched(ScrollItem<T> pre, ScrollItem<T> current, ScrollItem<T> next, MoveDirection direction) {

    }

    @Override
    public void onScrollOffsetChanged(float offsetPercent) {

    }
}
