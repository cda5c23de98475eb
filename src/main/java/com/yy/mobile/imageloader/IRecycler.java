/*
 * Callback pair through which BigPicRecycler delegates freeing and restoring one image view's
 * bitmap.
 */
package com.yy.mobile.imageloader;

import com.yy.mobile.image.RecycleImageView;

public interface IRecycler {
    /**
     * 由使用方实现的图片回收与恢复逻辑
     */
    boolean recycle(RecycleImageView imageView);

    /**
     * BigPicRecycler ignores this result.
     */
    boolean recover(RecycleImageView imageView);
}
