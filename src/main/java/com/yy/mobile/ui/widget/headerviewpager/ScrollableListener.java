package com.yy.mobile.ui.widget.headerviewpager;

import android.view.View;

/**
 * A page under a pull-down header: it names its scrolling view and the delegate that tells the
 * header whether that view is at its top.
 */
public interface ScrollableListener<T extends View> {
    ViewDelegate<T> getViewDelegate();

    T getDelegateView();
}
