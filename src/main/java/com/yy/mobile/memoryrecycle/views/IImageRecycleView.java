/*
 * Extends the recyclable-view contract with releasing an image reference and reading the stored
 * image drawable.
 */
package com.yy.mobile.memoryrecycle.views;

import android.graphics.drawable.Drawable;

/**
 * 针对ImageView具备的属性接口回收
 */

@Deprecated public interface IImageRecycleView extends IRecycleView {

    /**
     * 回收图片资源的引用
     */
    void recycleImage();

    Drawable getImageDrawableInner();
}
