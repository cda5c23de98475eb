/*
 * A TextView that tells DrawableRecycler when it is created from attributes, attached, detached,
 * or given a new background or visibility. The recycler can read and clear its background through
 * calls that skip the overridden getBackground and setBackgroundDrawable. The attached flag tracks
 * window attachment for isAttached.
 */
package com.yy.mobile.memoryrecycle.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableRecycler;

public class YYTextView extends TextView implements IRecycleView {

    /**
     * Starts false and changes only in onAttachedToWindow and onDetachedFromWindow, so a view that
     * was built but never attached reports false.
     */
    public boolean attached;

    public YYTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public void recycleBackground() {
        super.setBackgroundDrawable(null);
    }

    @Override
    public Drawable getBackground() {
        DrawableRecycler.beforeGetBackground(this);
        Drawable drawable = super.getBackground();
        DrawableRecycler.afterGetBackground(this);
        return drawable;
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
        DrawableRecycler.onBackgroundResourceSet(this, resid);
    }

    @Override
    public void setVisibility(int visibility) {
        // Notified after super so the recycler observes the visibility already in effect, one of
        // View.VISIBLE, INVISIBLE or GONE.
        super.setVisibility(visibility);
        DrawableRecycler.onVisibilityChanged(this, visibility);
    }

    @Override
    public boolean isRecyclable() {
        return false;
    }

    public YYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super has applied the attributes, so the recycler receives a constructed view
        // together with the same AttributeSet.
        DrawableRecycler.onViewCreated(context, this, attrs);
    }

    public YYTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DrawableRecycler.onViewCreated(context, this, attrs);
    }
}
