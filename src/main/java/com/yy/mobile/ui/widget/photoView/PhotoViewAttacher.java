package com.yy.mobile.ui.widget.photoView;

import android.widget.ImageView;

/**
 * The zoom and pan behaviour of PhotoView: PhotoView's library attacher under this package's name
 * (its tap listener types come with it).
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {
    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
