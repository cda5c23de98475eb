package com.yy.mobile.ui.widget.banner2.util;

import androidx.lifecycle.LifecycleOwner;

/**
 * A banner that starts, stops and releases its auto-play with its owner's lifecycle.
 */
public interface BannerLifecycleObserver {

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);
}
