/*
 * Counts the displays and caches holding this drawable's bitmap, and recycles the bitmap once
 * neither holds it. Each setter adjusts its count under the drawable's lock and then checks.
 * Recycling needs both counts at zero or below, at least one earlier caching, and a bitmap not yet
 * recycled.
 */
package com.yy.mobile.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.yy.mobile.http.HttpLog;

/**
 * 用于记录Bitmap被使用的次数（显示和缓存）
 */
public class RecycleBitmapDrawable extends BitmapDrawable {
	public static final String TAG = "CountingBitmapDrawable";
	public int displayCount = 0;
	public int cacheCount = 0;
	public boolean everCached = false;

	public RecycleBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	public void setInUse(boolean isInUse) {
		synchronized(this) {
			if(isInUse) {
				displayCount++;
			} else {
				displayCount--;
			}
			recycleIfUnused();
		}
	}

	public void setCached(boolean isCached) {
		synchronized(this) {
			if(isCached) {
				cacheCount++;
				everCached = true;
			} else {
				cacheCount--;
			}
			recycleIfUnused();
		}
	}

	private synchronized void recycleIfUnused() {
		// A drawable that was only ever displayed, never cached, is not recycled.
		if(displayCount <= 0 && cacheCount <= 0 && everCached && hasValidBitmap()) {
			HttpLog.logDebug("No longer being used or cached so recycling. ");
			getBitmap().recycle();
		}
	}

	private synchronized boolean hasValidBitmap() {
		Bitmap bitmap = getBitmap();
		return !(bitmap == null || bitmap.isRecycled());
	}
}
