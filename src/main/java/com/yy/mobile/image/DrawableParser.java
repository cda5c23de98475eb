/*
 * Contract for decoding a raw byte array into a Drawable.
 */
package com.yy.mobile.image;

import android.graphics.drawable.Drawable;

public interface DrawableParser {

    Drawable parse(byte[] bytes);
}
