package com.yy.mobile.imageloader.transform;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Base of the bitmap transformations that ImageLoader hands to Glide.
 */
public abstract class YYBitmapTransformation extends BitmapTransformation {
}
