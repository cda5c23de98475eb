/*
 * Keeps re-posting a Choreographer frame callback for timeDelay milliseconds after the call. It
 * runs only on Lollipop or later and only when CatonMonitorStore's debug flag is on. Each frame
 * checks the elapsed wall-clock time and re-registers itself; the callback does no other work.
 */
package com.yy.mobile.ui.utils;

import android.os.Build;
import android.view.Choreographer;

import com.garvato.core.caton.CatonMonitorStore;

public class CommonsUtils {

    public static void watchFrameDelay(final long timeDelay) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !CatonMonitorStore.Companion.getDebugEnabled()) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        // 在timeDelay毫秒内持续注册帧回调
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // Example: with timeDelay 1000, a frame at 999 ms re-posts the callback, and the
                // first frame at 1000 ms or later ends the chain.
                boolean frameDelay = System.currentTimeMillis() - startTime < timeDelay;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && frameDelay) {
                    Choreographer.getInstance().postFrameCallback(this);
                }
            }
        });
    }
}
