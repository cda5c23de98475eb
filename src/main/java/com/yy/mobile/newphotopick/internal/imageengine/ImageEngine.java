package com.yy.mobile.newphotopick.internal.imageengine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads the picker's images: grid thumbnails, album covers and the full-size preview.
 */
public interface ImageEngine {

    /** position is the cell's place in the grid; the view's own size sets the thumbnail size. */
    void loadThumbnail(Context context, int position, ImageView imageView, Uri uri);

    void loadImage(Context context, ImageView imageView, Uri uri);

    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
