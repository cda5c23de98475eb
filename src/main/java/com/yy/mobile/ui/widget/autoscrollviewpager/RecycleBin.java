/*
 * Pools page views that have left the screen so they can be reused, with one SparseArray per view
 * type keyed by page position. `setViewTypeCount` must run first, since it creates the piles the
 * other methods read. `getScrapView` hands back the view stored for the exact position, or else
 * the highest-keyed one. `moveActiveViewsToScrap` empties `activeViews` into the piles and then
 * trims each pile to the length of `activeViews`.
 */
package com.yy.mobile.ui.widget.autoscrollviewpager;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class RecycleBin {

	public View[] activeViews = new View[0];
	public int[] activeViewTypes = new int[0];

	public SparseArray<View> defaultScrapViews;
	public SparseArray<View>[] viewsByType;
	public int viewTypeCount;

	private void trimScrapViews() {
		int diff;
		SparseArray<View> scrapPile;

		final int l = activeViews.length;
		final int c = viewTypeCount;
		final SparseArray<View>[] byType = viewsByType;

		for (int i = 0; i < c; i++) {
			scrapPile = byType[i];
			// Example: a pile of 5 with `activeViews` length 2 gives diff 3, so keys at indices 4,
			// 3 and 2 are removed and the two lowest keys remain. With length 0, the initial
			// state, each pile is emptied.
			diff = scrapPile.size() - l;
			int start = scrapPile.size() - 1;
			for (int j = 0; j < diff; j++) {
				scrapPile.remove(scrapPile.keyAt(start));
				start--;
			}
		}
	}

	public boolean isValidViewType(int viewType) {
		// Negative types, such as the adapter's -1 for no view type, mark views that are not
		// pooled.
		if (viewType < 0)
			return false;
		else
			return true;
	}

	public void setViewTypeCount(int viewTypeCount) {
		if (viewTypeCount < 1) {
			throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
		}
		// noinspection unchecked
		SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
		// Rebuilding the piles discards any scrap views held before.
		for (int i = 0; i < viewTypeCount; i++) {
			scrapViews[i] = new SparseArray<View>();
		}
		this.viewTypeCount = viewTypeCount;
		defaultScrapViews = scrapViews[0];
		viewsByType = scrapViews;
	}

	public View getScrapView(int position, final int windex) {
		// With a single type, `windex` is ignored; with several, an out-of-range index returns
		// null instead of throwing.
		if (viewTypeCount == 1) {
			return retrieveScrapView(defaultScrapViews, position);

		} else {
			if (windex >= 0 && windex < viewsByType.length) {
				return retrieveScrapView(viewsByType[windex], position);

			}
			return null;
		}
	}

	// Put a view into the ScrapViews list. These views are unordered.
	public void addScrapView(View scrap, int position, final int windex) {

		if (viewTypeCount == 1) {
			defaultScrapViews.put(position, scrap);
		} else {

			// `windex` must be within 0 to viewTypeCount-1 here, since it indexes the array
			// directly; a view already stored at that position is replaced.
			viewsByType[windex].put(position, scrap);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        	scrap.setAccessibilityDelegate(null);
	}

	// Move all views remaining in activeViews to scrapViews.
	public void moveActiveViewsToScrap() {

		final View[] activeViews = this.activeViews;
		final int[] activeViewTypes = this.activeViewTypes;

		final boolean multipleScraps = (viewTypeCount > 1);

		SparseArray<View> scrapPile = defaultScrapViews;

		// Each non-null slot is cleared and marked -1 before the type check, so ignored views are
		// also dropped from `activeViews`.
		for (int i = activeViews.length - 1; i >= 0; i--) {
			final View victim = activeViews[i];

			if (victim != null) {

				int whichScrap = activeViewTypes[i];

				activeViews[i] = null;
				activeViewTypes[i] = -1;

				if (!isValidViewType(whichScrap)) {
					// Do not move views that should be ignored
					continue;
				}

				if (multipleScraps) {
					scrapPile = viewsByType[whichScrap];
				}
				// The key is the slot index `i`, not a page position.
				scrapPile.put(i, victim);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		            victim.setAccessibilityDelegate(null);
			}
		}

		trimScrapViews();
	}

	/**
	 * @param scrapViews
	 *            A SparseArray of views (or subclasses).
	 * @return Returns the view stored for the position if there is one, else the
	 *         last view of the SparseArray, or null if it is empty.
	 */
	public static View retrieveScrapView(SparseArray<View> scrapViews, int position) {
		int size = scrapViews.size();
		// SparseArray keys are kept sorted, so the fallback gives the highest key. Example: with
		// keys {1,4,7}, position 4 returns and removes view 4, while position 5 returns view 7.
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				int fromPos = scrapViews.keyAt(i);
				View result = scrapViews.get(fromPos);
				if (fromPos == position) {
					scrapViews.remove(fromPos);
					return result;
				}
			}
			int index = size - 1;
			View r = scrapViews.valueAt(index);
			scrapViews.remove(scrapViews.keyAt(index));
			return r;
		} else {
			return null;
		}
	}

}
