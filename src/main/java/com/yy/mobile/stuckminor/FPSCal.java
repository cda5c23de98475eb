/*
 * Measures a view's frame rate by counting its pre-draw passes between startFps and stopFps for a
 * given name. startFps attaches a counting listener and records the start time; stopFps detaches
 * it, removes the name and divides the count by the elapsed seconds. The static map is shared and
 * guarded by the class lock, allowing one running measurement per name.
 */
package com.yy.mobile.stuckminor;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class FPSCal {
    public static HashMap<String, FPSInfo> infos = new HashMap<String, FPSInfo>();

    public static void startFps(String name, View target) {
        // Blank names and null views are ignored. If an entry already exists for the name, the
        // call does nothing, so the running count is not restarted.
        if (name == null || name.trim().length() == 0 || target == null) return;
        synchronized (FPSCal.class) {
            if (infos.get(name) != null) {
                return;
            }
        }
        FPSInfo fpsInfo = new FPSInfo();
        fpsInfo.attachToView(target);
        synchronized (FPSCal.class) {
            infos.put(name, fpsInfo);
        }
    }

    public static int stopFps(String name) {
        // Returns -1 when no measurement is running at all, and 0 for a blank or unknown name.
        if (infos.size() <= 0) return -1;
        if (name == null || name.trim().length() == 0) return 0;
        synchronized (FPSCal.class) {
            FPSInfo fpsInfo = infos.get(name);
            if (fpsInfo == null) return 0;
            fpsInfo.removePreDrawListener();
            infos.remove(name);
            // For example, 120 frames counted over 2000 ms gives 120 / 2.0 = 60.
            return fpsInfo.computeFps();
        }
    }

    private static class FPSInfo {
        /**
         * A weak reference, so the measurement does not keep the view alive. If the view is
         * collected, the listener cannot be removed, but the fps is still computed.
         */
        public WeakReference<View> viewRef;
        public ViewTreeObserver.OnPreDrawListener preDrawListener;
        public long startTime;
        public long frameCount;

        public void removePreDrawListener() {
            if (viewRef == null) return;
            if (preDrawListener != null) {
                View target = viewRef.get();
                if (target != null)
                    target.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
        }

        public int computeFps() {
            // Wall-clock time in seconds as a float; negative or zero results are clamped to 0.
            float totalTimeInSecond = (System.currentTimeMillis() - startTime) / 1000.0f;
            int fps = (int) (frameCount / totalTimeInSecond);
            return fps <= 0 ? 0 : fps;
        }

        public void attachToView(View target) {
            if (target == null) return;
            viewRef = new WeakReference<>(target);
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Returning true lets each draw proceed; the listener only counts.
                    frameCount++;
                    return true;
                }
            };
            View targetLocal = viewRef.get();
            if (targetLocal != null)
                targetLocal.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            startTime = System.currentTimeMillis();
        }
    }

}
