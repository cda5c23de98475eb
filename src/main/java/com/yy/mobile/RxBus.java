package com.yy.mobile;

import android.os.Handler;
import android.os.Looper;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.yy.android.sniper.api.event.EventCenter;
import com.yy.mobile.rxbus.EventPredictable;

import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Event bus: a posted event reaches every subscriber registered for its type (or a supertype).
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus(0, "Default");

    /** Runs at once when already on the main thread, else posts to it. */
    private static final Scheduler MAIN_SYNC = Schedulers.from(new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                handler.post(command);
            }
        }
    });

    private final Relay<Object> bus = PublishRelay.create().toSerialized();
    private final int bufferSize;
    private final String name;

    public RxBus(int bufferSize, String name) {
        this.bufferSize = bufferSize;
        this.name = name;
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /**
     * Buses are shared by name: the first bus of a name is registered in EventCenter, where the
     * event binders look plug-in buses up, and every later create of that name returns it.
     */
    public static RxBus create(int bufferSize, String name) {
        EventCenter.registerPluginBus(name, new RxBus(bufferSize, name));
        return EventCenter.getPluginBus(name);
    }

    public String getName() {
        return name;
    }

    public void post(Object event) {
        if (event != null) {
            bus.accept(event);
        }
    }

    /** Posts the event after delayMillis. */
    public void post(Object event, long delayMillis) {
        if (event != null) {
            MAIN_SYNC.scheduleDirect(() -> bus.accept(event), delayMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    public <T> Observable<T> register(Class<T> eventType) {
        return bus.filter(new EventPredictable(eventType)).cast(eventType);
    }

    public <T> Observable<T> register(Class<T> eventType, boolean mainThread) {
        return register(eventType, mainThread, false);
    }

    /**
     * @param mainThread deliver on the main thread
     * @param sync       when posted on the main thread, deliver before post returns
     */
    public <T> Observable<T> register(Class<T> eventType, boolean mainThread, boolean sync) {
        Observable<T> events = register(eventType);
        if (!mainThread) {
            return events;
        }
        Scheduler scheduler = sync ? MAIN_SYNC : AndroidSchedulers.mainThread();
        return bufferSize > 0 ? events.observeOn(scheduler, false, bufferSize) : events.observeOn(scheduler);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return register(eventType);
    }

    public <T> Observable<T> toObservable(Class<T> eventType, boolean mainThread) {
        return register(eventType, mainThread);
    }

    public <T> Observable<T> toObservable(Class<T> eventType, boolean mainThread, boolean sync) {
        return register(eventType, mainThread, sync);
    }

    public <T> Observable<T> observe(Class<T> eventType) {
        return register(eventType);
    }

    public <T> Observable<T> observe(Class<T> eventType, boolean mainThread) {
        return register(eventType, mainThread);
    }
}
