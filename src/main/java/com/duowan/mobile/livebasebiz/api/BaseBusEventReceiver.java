/*
 * Exposes EmptyEventCompat's onEventBind and onEventUnBind hooks as public init and unbindEvents
 * calls.
 */
package com.duowan.mobile.livebasebiz.api;

import com.yy.android.sniper.api.event.EmptyEventCompat;

public class BaseBusEventReceiver extends EmptyEventCompat {

    public void init() {
        onEventBind();
    }

    public void unbindEvents() {
        onEventUnBind();
    }
}
