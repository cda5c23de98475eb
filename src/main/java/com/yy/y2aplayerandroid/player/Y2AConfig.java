/*
 * Picks the GL view type from device identity. Huawei devices, matched by model or manufacturer,
 * on API level 23 (Android M) get GLSurfaceView; every other device gets TextureView.
 */
package com.yy.y2aplayerandroid.player;

import android.os.Build;

import com.yy.y2aplayerandroid.log.Y2ALoggers;

public class Y2AConfig {
    public static final String TAG = Y2AConfig.class.getSimpleName();

    /**
     * 有些手机使用textureView 会有兼容问题，这里的逻辑可以返回true 与 false 来使用不同的glview.
     */
    public static boolean useGlSurfaceView() {
      // Null Build fields become empty strings, so the contains checks below cannot throw.
      String model = (Build.MODEL != null) ? Build.MODEL.toLowerCase() : "";
      String board = (Build.BOARD != null) ? Build.BOARD.toLowerCase() : "";
      String manufacturer = (Build.MANUFACTURER != null) ? Build.MANUFACTURER.toLowerCase() : "";

      Y2ALoggers.i(TAG, "y2aplayer model:" + model + ", board:" + board + ", manufacturer:" +
                                     manufacturer + ", version:" + Build.VERSION.SDK_INT);

      // Both name checks are case-insensitive because the values were lowercased above.
      if ((model.contains("huawei") || manufacturer.contains("huawei")) && (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)) {
        return true;
      } else {
        Y2ALoggers.i(TAG, "y2aplayer use textureView");
        return false;
      }
    }
}
