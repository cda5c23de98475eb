/*
 * Lets callers read the Bitmap behind a drawable such as FastBitmapDrawable.
 */
package com.yy.mobile.newphotopick.ui.widget.photoview;

import android.graphics.Bitmap;

public interface IBitmapDrawable {

    public Bitmap getBitmap();
}
