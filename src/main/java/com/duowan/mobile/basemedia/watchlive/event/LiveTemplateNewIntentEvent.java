/*
 * Wraps an Intent in a public mutable field so it can be posted as an event; toString embeds the
 * Intent's own toString for logging.
 */
package com.duowan.mobile.basemedia.watchlive.event;

import android.content.Intent;

public class LiveTemplateNewIntentEvent {
    public LiveTemplateNewIntentEvent(Intent intent) {
        this.intent = intent;
    }

    public Intent intent;

    @Override
    public String toString() {
        return "LiveTemplateNewIntentEvent{" +
                "intent=" + intent +
                '}';
    }
}
