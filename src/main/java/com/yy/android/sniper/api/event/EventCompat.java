package com.yy.android.sniper.api.event;

/**
 * A class whose @BusEvent handlers are subscribed while bound.
 */
public interface EventCompat {
    void onEventBind();

    void onEventUnBind();
}
