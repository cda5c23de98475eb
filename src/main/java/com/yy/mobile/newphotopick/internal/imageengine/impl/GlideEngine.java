/*
 * Loads picker images through Glide, with each request tied to the given context's lifecycle.
 * Thumbnails and the two-argument image load centre-crop to fill the view.
 */
package com.yy.mobile.newphotopick.internal.imageengine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yy.mobile.newphotopick.internal.imageengine.ImageEngine;

/**
 * ImageEngine on Glide: thumbnails are centre-cropped to their cells, previews keep their aspect.
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int position, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).centerCrop().into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).centerCrop().into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // override decodes at resizeX by resizeY pixels; fitCenter then scales the whole image to
        // fit inside the view, keeping its aspect, so nothing is cropped.
        Glide.with(context).load(uri).override(resizeX, resizeY).fitCenter().into(imageView);
    }
}
