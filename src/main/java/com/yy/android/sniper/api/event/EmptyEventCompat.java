package com.yy.android.sniper.api.event;

/**
 * Base for classes that bind their generated event binder in the overridden methods.
 */
public class EmptyEventCompat implements EventCompat {
    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
