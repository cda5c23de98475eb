/*
 * An ImageView that passes its background setters, visibility changes and attach and detach on to
 * DrawableRecycler, always after ImageView's own call. getBackground sandwiches the real read
 * between beforeGetBackground and afterGetBackground. getBackgroundInner and getImageDrawableInner
 * read past those hooks. isAttached returns the attached flag, which the two window callbacks set
 * before calling super.
 */
package com.yy.mobile.memoryrecycle.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableRecycler;

/**
 * Background reads, writes and visibility changes are passed on to DrawableRecycler.
 */
public class YYImageView extends ImageView implements IRecycleView {

    public boolean attached;

    public YYImageView(Context context) {
        super(context);
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public void recycleBackground() {
        // Calls ImageView's setter directly, skipping the override, so the recycler gets no
        // onBackgroundDrawableSet for this clear.
        super.setBackgroundDrawable(null);
    }

    @Override
    public Drawable getBackground() {
        DrawableRecycler.beforeGetBackground(this);
        Drawable drawable = super.getBackground();
        DrawableRecycler.afterGetBackground(this);
        return drawable;
    }

    /** The image drawable, read without the recycler's hooks. */
    public Drawable getImageDrawableInner() {
        return super.getDrawable();
    }

    @Override
    public Drawable getBackgroundInner() {
        return super.getBackground();
    }

    @Override
    public void onAttachedToWindow() {
        attached = true;
        super.onAttachedToWindow();
        DrawableRecycler.onAttachedToWindow(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared before super so isAttached is already false while ImageView and the recycler
        // handle the detach.
        attached = false;
        super.onDetachedFromWindow();
        DrawableRecycler.onDetachedFromWindow(this);
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        DrawableRecycler.onBackgroundDrawableSet(this, drawable);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // View routes a resource through setBackground into the overridden setBackgroundDrawable,
        // so onBackgroundDrawableSet runs first and onBackgroundResourceSet follows with the id.
        DrawableRecycler.onBackgroundResourceSet(this, resid);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        DrawableRecycler.onVisibilityChanged(this, visibility);
    }

    @Override
    public boolean isRecyclable() {
        return false;
    }

    /**
     * Only this and the three-argument constructor hand the view and its attributes to
     * onViewCreated; the one-argument form skips that call.
     */
    public YYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DrawableRecycler.onViewCreated(context, this, attrs);
    }

    public YYImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DrawableRecycler.onViewCreated(context, this, attrs);
    }
}
