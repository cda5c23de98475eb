/*
 * Hands out RecycleImageView instances for reuse and grows its list whenever no free view is
 * available.
 */
package com.yy.mobile.ui.utils;

import android.content.Context;

import com.yy.mobile.image.RecycleImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPool {

    public Context context;
    public List<RecycleImageView> views;

    /**
     * capacity only sets the initial size of the backing list; it does not limit how many views
     * the pool creates.
     */
    public ImageViewPool(Context context, int capacity) {
        this.context = context;
        views = new ArrayList<>(capacity);
    }

    public static ImageViewPool createPool(Context context, int capacity) {
        return new ImageViewPool(context, capacity);
    }

    public static ImageViewPool createDefaultPool(Context context) {
        return createPool(context, 10);
    }

    public RecycleImageView obtainView() {
        // A view counts as free when it has no parent, so a view returns to the pool when it is
        // removed from its parent. Views are never dropped from the list.
        for (RecycleImageView v : views) {
            if (v.getParent() == null) {
                return v;
            }
        }
        RecycleImageView v = new RecycleImageView(context);
        views.add(v);
        return v;
    }
}
