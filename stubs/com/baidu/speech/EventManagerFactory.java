// Stand-in for the speech SDK's factory (engine outside this project): the wake-up engine has no
// keyword model here, so it starts and stops listening but never hears a wake word.
package com.baidu.speech;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {
    public static EventManager create(Context context, String name) {
        return new EventManager() {
            private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
            private boolean listening;

            public void registerListener(EventListener l) {
                listeners.add(l);
            }

            public void unregisterListener(EventListener l) {
                listeners.remove(l);
            }

            public void send(String cmd, String params, byte[] data, int offset, int length) {
                String event = null;
                if ("wp.start".equals(cmd) && !listening) {
                    listening = true;
                    event = "wp.enter";
                } else if ("wp.stop".equals(cmd) && listening) {
                    listening = false;
                    event = "wp.exit";
                }
                if (event != null) {
                    for (EventListener l : listeners) {
                        l.onEvent(event, "{}", null, 0, 0);
                    }
                }
            }
        };
    }
}
