package com.sylara.imageloader.listener;

import android.graphics.Bitmap;

/** Told how an image load ended; view loads pass no bitmap, downloads pass the decoded one. */
public interface IImageLoaderListener {
    void onCompleted(Bitmap bitmap);

    void onFailure(Exception e);
}
