/*
 * Keeps a list of touch handlers per activity in a static weak map and fans each dispatched event
 * out to them. register creates an activity's list on first use and hooks the application's
 * lifecycle callbacks, so the list is dropped when that activity is destroyed. dispatchTouchEvent
 * walks copies of the handler list and of each holder's views, gives every handler a fresh copy of
 * the event together with the consumed state so far, and returns whether any handler consumed it.
 */
package mobile.yy.com.toucheventbus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands an activity's touch events to the handlers registered for it, in registration order, for
 * every view each handler's holder has attached. Once one consumes the event, the later ones see
 * it as intercepted.
 */
public final class TouchEventBus {
    /**
     * Weak keys let a leaked activity be collected even without a destroy callback; the map has no
     * locking.
     */
    private static final Map<Activity, List<TouchEventHandler>> HANDLERS = new WeakHashMap<>();

    public static void register(Activity activity, TouchEventHandler handler) {
        List<TouchEventHandler> handlers = HANDLERS.get(activity);
        if (handlers == null) {
            handlers = new ArrayList<>();
            HANDLERS.put(activity, handlers);
            // Hooked only when the list is first created, so each activity gets one callback
            // however many handlers it registers.
            releaseOnDestroy(activity);
        }
        // Adding the same handler twice makes it run twice for each view on every event.
        handlers.add(handler);
    }

    private static void releaseOnDestroy(final Activity activity) {
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // The callback hears every activity in the application; only the one it was made
                // for clears its entry and unregisters it.
                if (a == activity) {
                    HANDLERS.remove(activity);
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    public static boolean dispatchTouchEvent(MotionEvent event, Activity activity) {
        List<TouchEventHandler> handlers = activity == null ? null : HANDLERS.get(activity);
        if (handlers == null) {
            return false;
        }
        boolean consumed = false;
        // Copying the lists lets handlers register, or change their views, during dispatch without
        // a ConcurrentModificationException.
        for (TouchEventHandler handler : new ArrayList<>(handlers)) {
            for (Object view : new ArrayList<>(handler.getViewHolder().getView())) {
                // Each call gets its own copy, recycled afterwards, so a handler that moves the
                // location (as reviseToView does) does not shift it for the next one.
                MotionEvent copy = MotionEvent.obtain(event);
                // The OR keeps consumed true once any handler returns true; a later handler
                // returning false cannot clear it.
                consumed |= handler.onTouch(view, copy, consumed);
                copy.recycle();
            }
        }
        return consumed;
    }
}
