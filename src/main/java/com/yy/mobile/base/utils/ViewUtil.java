package com.yy.mobile.base.utils;

import android.view.View;

/**
 * View helpers that take a view which may not be there (not inflated yet, or already gone).
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /** Sets the visibility of a view that is there; a null view is left alone. */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
