/*
 * Keeps one State per view in a weak map: the background resource id, whether that background is
 * freed, and whether a reload is in progress. View hooks feed it: inflation and
 * setBackgroundResource record the id, setting any other drawable clears it, and detaching or
 * hiding frees the background while attaching, showing or reading it loads it again. Freeing needs
 * both switches on, an IRecycleView that is recyclable, a known id and a current background;
 * reloading only undoes an earlier free.
 */
package com.yy.mobile.memoryrecycle.drawablerecycle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.yy.mobile.memoryrecycle.views.IRecycleView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Frees the background of a recyclable view that was set from a resource while the view is
 * detached or not visible, and loads it again from the resource when the view is attached and
 * visible, or when someone reads the background.
 */
public class DrawableRecycler {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private static volatile boolean enabled = true;
    private static volatile boolean autoRecycleEnabled = true;

    /**
     * Weak keys let a view be collected without removing its entry; every access holds this map's
     * lock.
     */
    private static final Map<View, State> STATES = new WeakHashMap<View, State>();

    private static class State {
        int backgroundRes;
        boolean recycled;
        boolean restoring;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void setAutoRecycleEnabled(boolean enable) {
        autoRecycleEnabled = enable;
    }

    public static void onViewCreated(Context context, View view, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Only a background given as a resource reference in layout XML is recorded; a colour
        // literal or no background yields 0 and leaves the id unset.
        int res = attrs.getAttributeResourceValue(ANDROID_NS, "background", 0);
        if (res != 0) {
            state(view).backgroundRes = res;
        }
    }

    public static void onBackgroundResourceSet(View view, int resid) {
        State state = state(view);
        state.backgroundRes = resid;
        state.recycled = false;
    }

    public static void onBackgroundDrawableSet(View view, Drawable drawable) {
        State state = state(view);
        // The setBackgroundResource call in restore also lands here; without this check the reload
        // would wipe the id and the view could never be freed again.
        if (state.restoring) {
            return;
        }
        // A drawable not made from a resource here cannot be loaded again, so it is never freed.
        state.backgroundRes = 0;
        state.recycled = false;
    }

    public static void onAttachedToWindow(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            restore(view);
        }
    }

    public static void onDetachedFromWindow(View view) {
        recycle(view);
    }

    public static void onVisibilityChanged(View view, int visibility) {
        if (visibility == View.VISIBLE) {
            // A recyclable view shown while still detached stays freed until onAttachedToWindow
            // reloads it.
            if (!(view instanceof IRecycleView) || ((IRecycleView) view).isAttached()) {
                restore(view);
            }
        } else {
            recycle(view);
        }
    }

    public static void beforeGetBackground(View view) {
        restore(view);
    }

    public static void afterGetBackground(View view) {
    }

    private static void recycle(View view) {
        if (!enabled || !autoRecycleEnabled || !(view instanceof IRecycleView)) {
            return;
        }
        IRecycleView recycleView = (IRecycleView) view;
        synchronized (STATES) {
            State state = STATES.get(view);
            if (state == null || state.backgroundRes == 0 || state.recycled
                    || !recycleView.isRecyclable() || recycleView.getBackgroundInner() == null) {
                return;
            }
            // The flag is set under the lock while recycleBackground runs outside it, so a second
            // caller returns early instead of freeing twice.
            state.recycled = true;
        }
        recycleView.recycleBackground();
    }

    private static void restore(View view) {
        int res;
        State state;
        synchronized (STATES) {
            state = STATES.get(view);
            if (state == null || !state.recycled) {
                return;
            }
            state.recycled = false;
            res = state.backgroundRes;
            state.restoring = true;
        }
        try {
            view.setBackgroundResource(res);
        } finally {
            // Cleared even if loading throws, so later drawable sets are tracked again.
            state.restoring = false;
        }
    }

    private static State state(View view) {
        synchronized (STATES) {
            State state = STATES.get(view);
            if (state == null) {
                state = new State();
                STATES.put(view, state);
            }
            return state;
        }
    }
}
