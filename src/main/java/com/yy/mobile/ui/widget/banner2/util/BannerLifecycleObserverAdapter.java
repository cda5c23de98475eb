/*
 * Bridges an Android Lifecycle to a BannerLifecycleObserver. Once an instance is added to the
 * owner's lifecycle, the annotated methods receive the start, stop and destroy events. Each one
 * logs the event name and then passes the stored owner to the matching observer callback. Create,
 * resume and pause events are not handled here.
 */
package com.yy.mobile.ui.widget.banner2.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 用于封装lifecycle
 */
public class BannerLifecycleObserverAdapter implements LifecycleObserver {

    public final LifecycleOwner owner;
    public final BannerLifecycleObserver observer;

    public BannerLifecycleObserverAdapter(LifecycleOwner owner, BannerLifecycleObserver observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.logInfo("onDestroy");
        this.observer.onDestroy(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        LogUtils.logInfo("onStart");
        this.observer.onStart(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        LogUtils.logInfo("onStop");
        this.observer.onStop(owner);
    }

}
