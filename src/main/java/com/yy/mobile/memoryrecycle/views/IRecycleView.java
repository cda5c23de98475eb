/*
 * Contract for views whose backgrounds can be recycled: attach state, recyclability, raw
 * background access and background release.
 */
package com.yy.mobile.memoryrecycle.views;

import android.graphics.drawable.Drawable;

/**
 * 抽象组件
 */

public interface IRecycleView {
    /**
     * 能否被回收，用于重用
     */
    boolean isRecyclable();

    boolean isAttached();

    /**
     * 回收Background资源
     */
    void recycleBackground();

    Drawable getBackgroundInner();
}
