/*
 * While caton debug monitoring is on, posts a Choreographer frame callback that re-posts itself
 * each frame until durationMillis has passed. Below Lollipop, or with debug off, it does nothing.
 */
package com.garvato.core.utils;

import android.os.Build;
import android.view.Choreographer;

import com.garvato.core.caton.CatonMonitorStore;

public class CommonsUtils {
  public static void postFramesFor(final long durationMillis) {
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
      return;
    }
    final boolean debugEnabled = CatonMonitorStore.Companion.getDebugEnabled();
    if (!debugEnabled) {
      return;
    }
    final long startTime = System.currentTimeMillis();
    Choreographer.getInstance().postFrameCallback(
        new Choreographer.FrameCallback() {
          @Override
          public void doFrame(long frameTimeNanos) {
            // Elapsed time is wall-clock time from the call, so with 500 ms the chain stops on the
            // first frame at or past 500 ms.
            boolean continuePost = System.currentTimeMillis() - startTime < durationMillis;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && continuePost) {
              Choreographer.getInstance().postFrameCallback(this);
            }
          }
        });
  }
}
