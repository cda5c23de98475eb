package com.yy.android.sniper.api.event;

/**
 * Subscribes the handlers of a target to the bus on bind and drops them on unbind.
 */
public interface EventBinder<T> {
    void bindEvent(T target);

    void unBindEvent();
}
