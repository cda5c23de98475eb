/*
 * Contract for a presenter that binds a clip view, takes clip parameters and saves or returns the
 * clipped bitmap.
 */
package com.yy.mobile.ui.mobilelive.clipimage;

import android.graphics.Bitmap;

public interface IClipImagePresenter {
    void bindClipImageView(ClipImageView clipImageView);

    void setClipParams(ClipParaInfo clipParaInfo);

    void saveClipImage(String clipImagePath);

    Bitmap getClipBitmap();

}
