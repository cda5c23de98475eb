/*
 * Ties an image view's lifecycle to the image loader and the GIF helper. Attach notifies the
 * loader, every setImageDrawable is passed on to it, and invalidation, drawing and visibility
 * changes update GIF visibility. On detach with detachResetDrawable set, the view is released to
 * the loader and, below Android N, its drawable is cleared. Superclass errors during invalidation
 * and drawing are logged, not thrown.
 */
package com.yy.mobile.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import com.yy.mobile.imageloader.GifHandler;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.memoryrecycle.views.YYImageView;
import com.yy.mobile.util.log.MLog;

/**
 * 做GC优化，可在view detach的时候释放对应资源
 */
@Deprecated
public class RecycleImageView extends YYImageView {

	public static final String TAG = "RecycleImageView";

	public boolean detachResetDrawable = false;

	public RecycleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RecycleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecycleImageView(Context context) {
		super(context);
	}

	@Override
	public void invalidateDrawable(Drawable drawable) {
		try{
			super.invalidateDrawable(drawable);
		} catch (NullPointerException e) {
			MLog.errorWithThrowable(TAG, e);
		}
		// Runs even when the superclass call threw.
		GifHandler.updateGifVisibility(this, drawable);
	}


	@Override
	public boolean isRecyclable() {
		// Subclasses in this package such as PressedRecycleImageView return true instead.
		return false;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		ImageLoader.onViewAttached(this);
	}

	@Override
	public void onDetachedFromWindow() {
		if(detachResetDrawable) {
			ImageLoader.releaseView(this);
		}
		if(getImageDrawableInner() != null) {
			// From API 24 on, the drawable is kept even with the flag set.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				if(detachResetDrawable) {
					// Goes through this class's setImageDrawable, so the loader also receives
					// null.
					setImageDrawable(null);
				}
			}
		}
		super.onDetachedFromWindow();
	}


	@Override
	public void onDraw(Canvas canvas) {
		try{
			super.onDraw(canvas);
		}catch (Exception e){
			MLog.errorWithThrowable(TAG,e);
		}
		GifHandler.restoreGifVisibility(this, getImageDrawableInner());
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		ImageLoader.updateDrawable(this, drawable);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		GifHandler.postGifVisibilityReset(this, visibility);
	}

	/**
	 * view detach的时候是否释放资源
	 *
	 * @see RecycleImageView#onDetachedFromWindow()
	 */
	public void setDetachResetDrawableFlag(boolean detachResetDrawable) {
		this.detachResetDrawable = detachResetDrawable;
	}
}
