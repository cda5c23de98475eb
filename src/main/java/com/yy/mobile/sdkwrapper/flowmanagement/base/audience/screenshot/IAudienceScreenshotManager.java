/*
 * Declares one call that returns a screenshot bitmap, taking an integer delay.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.screenshot;

import android.graphics.Bitmap;

public interface IAudienceScreenshotManager {
    Bitmap captureScreenshot(int delay);
}
