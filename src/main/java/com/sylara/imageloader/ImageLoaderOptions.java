/*
 * Carries the settings of one image request from the caller to an IImageLoader. The nested Builder
 * writes straight into a single options instance, and build() hands back that same instance, so
 * each getter reads exactly what a setter stored. Fields the builder never sets keep the Java
 * defaults: null for references and zero for ints.
 */
package com.sylara.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.imageloader.listener.IImageLoaderListener;

/** One image request: what to load, into which view, at which size, and whom to tell. */
public class ImageLoaderOptions {
    private Context context;
    private String uri;
    private ImageView imgView;
    private SimpleDraweeView simpleDraweeView;
    private int placeHolder;
    private Drawable drawablePlaceHolder;
    /**
     * Stays 0 unless overrideX is called; this class passes the value on as given and does not
     * check it for zero or negative sizes.
     */
    private int overrideX;
    private int overrideY;
    private IImageLoaderListener listener;

    public static Builder newBuilder() {
        return new Builder();
    }

    public Context getContext() {
        return context;
    }

    public String getUri() {
        return uri;
    }

    public ImageView getImgView() {
        return imgView;
    }

    public SimpleDraweeView getSimpleDraweeView() {
        return simpleDraweeView;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public Drawable getDrawablePlaceHolder() {
        return drawablePlaceHolder;
    }

    public int getOverrideX() {
        return overrideX;
    }

    public int getOverrideY() {
        return overrideY;
    }

    public IImageLoaderListener getListener() {
        return listener;
    }

    public static class Builder {
        /**
         * One options object per builder, created with the builder; each setter changes it in
         * place and returns this for chaining.
         */
        private final ImageLoaderOptions options = new ImageLoaderOptions();

        public Builder ctx(Context context) {
            options.context = context;
            return this;
        }

        public Builder uri(String uri) {
            options.uri = uri;
            return this;
        }

        public Builder imgView(ImageView imgView) {
            options.imgView = imgView;
            return this;
        }

        public Builder drawablePlaceHolder(Drawable drawablePlaceHolder) {
            options.drawablePlaceHolder = drawablePlaceHolder;
            return this;
        }

        public Builder overrideX(int overrideX) {
            options.overrideX = overrideX;
            return this;
        }

        public Builder overrideY(int overrideY) {
            options.overrideY = overrideY;
            return this;
        }

        public ImageLoaderOptions build() {
            // Returns the same object rather than a copy, so setter calls made after build() still
            // change options already handed out, and a second build() returns the identical
            // instance.
            return options;
        }
    }
}
