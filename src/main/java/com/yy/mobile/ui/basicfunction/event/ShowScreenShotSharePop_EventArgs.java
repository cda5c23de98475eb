/*
 * Event payload holding the Bitmap passed to its constructor in a public field.
 */
package com.yy.mobile.ui.basicfunction.event;

import android.graphics.Bitmap;

public final class ShowScreenShotSharePop_EventArgs {
    public ShowScreenShotSharePop_EventArgs(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap bitmap;
}
