/*
 * A Glide bitmap transform that first centre-crops the source to the requested output size, then
 * applies the inherited roundCrop to the cropped bitmap; the dp value is passed to the superclass
 * unchanged.
 */
package com.yy.mobile.ui.widget;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.yy.mobile.imageloader.transform.GlideRoundTransform;

public class CenterRoundTransform extends GlideRoundTransform {

    public CenterRoundTransform(int dp) {
        super(dp);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    	toTransform = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, toTransform);
    }
}
