/*
 * Keeps a static registry of double-tap listeners keyed by weakly held views, with duplicate-free
 * adding and removal by view identity. It also has a helper that tests whether a touch's raw
 * screen coordinates fall inside a view's on-screen rectangle. All callers share this state
 * through static members.
 */
package com.yy.mobile.livebizwrapper.touch.swipeloadingview;

import android.view.MotionEvent;
import android.view.View;

import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SwipeOnDoubleTapListenerManager {

    public static final String TAG = "SwipeOnDoubleTapListenerManager";

    /**
     * Keys are WeakReference objects, so an entry whose view has been garbage-collected stays in
     * the map, with a null referent, until clear runs.
     */
    public static Map<WeakReference<View>, ISwipeOnDoubleTapListener> listeners = new HashMap<>();

    public static void addListener(View view, ISwipeOnDoubleTapListener listener) {
        if (view == null || listener == null) {
            return;
        }
        // WeakReference compares by identity, so look the view up through the stored references
        for (WeakReference<View> reference : listeners.keySet()) {
            if (reference.get() == view) {
                return;
            }
        }
        listeners.put(new WeakReference<>(view), listener);
    }

    public static Map<WeakReference<View>, ISwipeOnDoubleTapListener> getListeners() {
        return listeners;
    }

    public static void removeListener(View view) {
        if (view == null) {
            return;
        }
        // Removing through the iterator avoids a ConcurrentModificationException while scanning
        // the keys, and it drops every entry whose referent is the view.
        Iterator<WeakReference<View>> iterator = listeners.keySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == view) {
                iterator.remove();
            }
        }
    }

    public static void clear() {
        MLog.info(TAG, "clear");
        listeners.clear();
    }

    public static  boolean isTouchInView(View view, MotionEvent ev) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x=location[0];
        int y=location[1];

        // Edges count as inside: a view at screen x 100 with width 50 accepts raw x from 100 to
        // 150 inclusive.
        if (ev.getRawX()< x||  ev.getRawX() > (x + view.getWidth()) ||  ev.getRawY()< y
                ||  ev.getRawY() > (y + view.getHeight())){
            MLog.info(TAG, "inRangeOfView return1");
            return false;
        }
        return true;
    }
}
