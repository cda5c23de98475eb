package com.yy.android.sniper.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Base of the generated *$$EventBinder classes: they subscribe mProjectConsumer (events of the
 * plug-in's own bus) or mPluginConsumer (events of another plug-in's bus) in bindEvent and
 * dispatch by type in projectEventConsume / pluginEventConsume.
 */
public abstract class EventProxy<T> implements EventBinder<T> {
    public final AtomicBoolean invoke = new AtomicBoolean(false);
    public T target;
    public final List<Disposable> mSniperDisposableList = new ArrayList<>();

    public final Consumer<Object> mProjectConsumer = new Consumer<Object>() {
        @Override
        public void accept(Object event) {
            projectEventConsume(event);
        }
    };

    public final Consumer<Object> mPluginConsumer = new Consumer<Object>() {
        @Override
        public void accept(Object event) {
            pluginEventConsume(event);
        }
    };

    public void projectEventConsume(Object event) {
    }

    public void pluginEventConsume(Object event) {
    }

    @Override
    public void unBindEvent() {
        if (invoke.compareAndSet(true, false)) {
            for (Disposable disposable : mSniperDisposableList) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            mSniperDisposableList.clear();
            target = null;
        }
    }
}
