/*
 * Hands zoom, pan, taps and long clicks to a PhotoViewAttacher while keeping the view itself on
 * the MATRIX scale type. Scale types other than MATRIX go to the attacher, or wait in
 * pendingScaleType until init creates it; each image change asks the attacher to update. init runs
 * at construction and again on attach, and detaching cleans the attacher up.
 */
package com.yy.mobile.ui.widget.photoView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.yy.mobile.image.RecycleImageView;

/**
 * A RecycleImageView that zooms and pans its photo through a PhotoViewAttacher.
 */
public class PhotoView extends RecycleImageView {
    private PhotoViewAttacher attacher;
    /**
     * Has no initializer, so a type stored while the super constructor runs is not cleared
     * afterwards and init can still apply it.
     */
    private ScaleType pendingScaleType;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        init();
    }

    private void init() {
        // Makes a new attacher when there is none or when the existing one reports no image view,
        // so the view works again after a detach and reattach.
        if (attacher == null || attacher.getImageView() == null) {
            attacher = new PhotoViewAttacher(this);
        }
        if (pendingScaleType != null) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    public float getScale() {
        return attacher.getScale();
    }

    public float getMaximumScale() {
        return attacher.getMaximumScale();
    }

    public void setMaximumScale(float scale) {
        attacher.setMaximumScale(scale);
    }

    public float getMediumScale() {
        return attacher.getMediumScale();
    }

    public void setMediumScale(float scale) {
        attacher.setMediumScale(scale);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    /**
     * Long clicks go to the attacher rather than to the view's own listener slot.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        attacher.setOnLongClickListener(listener);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The attacher draws through the view's own matrix: it sets MATRIX on the view and checks
        // that the view's type stays MATRIX. The other types are the photo's, kept by the attacher.
        if (scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
        } else if (attacher != null) {
            attacher.setScaleType(scaleType);
        } else {
            pendingScaleType = scaleType;
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The attacher is null while the super constructor runs, so images set then reach only the
        // view.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void onAttachedToWindow() {
        // init runs before the super call so an attacher exists while attaching continues.
        init();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        attacher.cleanup();
        super.onDetachedFromWindow();
    }
}
