/*
 * Tracks whether the live core plugin with id "93" is active, and starts its activation through
 * CustomPluginManager. pluginState holds the current state as one of three codes, and stateSubject
 * broadcasts each change; both are shared static state written by every load path.
 * activePluginIfNeeded starts a guarded load and keeps its subscription. activePluginWithListener
 * starts a load on each call and hands the subscription to the caller, and activePluginWithDialog
 * chooses between a dialog and that listener path. Load results are observed on the Android main
 * thread, and a separate listener set is fired by notifyDelegateInstanceBound.
 */
package com.yy.mobile.basicliveapi;

import androidx.fragment.app.FragmentManager;

import com.yy.mobile.basicliveapi.internal.BasicLivePluginLoadDialog;
import com.yy.mobile.plugin.manager.CustomPluginManager;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.HashSet;
import java.util.Set;

/**
 * <p> 业务层 直播内核插件检测
 *
 */
public class BasicLiveCheck {
    /**
     * 基础直播core 直播相关插件
     */
    public static final String PLUGIN_ID = "93";
    public static final String TAG = "BasicLiveCheck";
    /**
     * These codes are tested as bits in activePluginIfNeeded: only STATE_NOT_LOADED has bit 0 set,
     * so LOADED (0) and LOADING (2) both read as "no load needed".
     */
    public static final int STATE_LOADED = 0x00;
    public static final int STATE_NOT_LOADED = 0x01;
    public static final int STATE_LOADING = 0x02;
    /**
     * BehaviorSubject replays the latest state to each new subscriber. After onComplete it stops
     * delivering values, so LOADED is the last state its observers receive.
     */
    public static final Subject<Integer> stateSubject = BehaviorSubject.create();
    /**
     * Volatile so each write is visible across threads; writes come from callers and from
     * main-thread Rx callbacks.
     */
    public static volatile int pluginState = STATE_NOT_LOADED;
    /**
     * A plain HashSet, so a listener added twice is stored once and is notified once.
     */
    public static final Set<IDelegateInstanceBoundListener> delegateInstanceListeners = new HashSet<>();
    /**
     * Only activePluginIfNeeded stores its subscription here; activePluginWithListener returns its
     * subscription to the caller instead.
     */
    public static Disposable loadDisposable;

    public static Disposable getLoadDisposable() {
        return loadDisposable;
    }

    public static int getPluginState() {
        return pluginState;
    }

    public static Subject getStateSubject() {
        return stateSubject;
    }

    /**
     * 加载插件
     */
    public static void activePluginIfNeeded() {
        // Worked values: NOT_LOADED gives 1 & 1 = 1 and goes on to load; LOADING gives 2 & 1 = 0
        // and LOADED gives 0 & 1 = 0, and both return here, so a repeat call while loading or
        // after success does nothing.
        if ((pluginState & STATE_NOT_LOADED) == 0) {
            MLog.info(TAG, "blp==activePluginIfNeeded, plugin is loading");
            return;
        }
        MLog.info(TAG, "blp==activePluginIfNeeded, start load plugin");
        // The state is set to LOADING and published before subscribing, so the guard above already
        // stops a second call made while activation runs.
        pluginState = STATE_LOADING;
        stateSubject.onNext(pluginState);
        // Errors go to RxUtils.errorConsumer, and pluginState returns to NOT_LOADED so a later call can retry.
        loadDisposable = CustomPluginManager.INSTANCE
                .activePlugin(PLUGIN_ID, 3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        MLog.info(TAG, "blp==activePluginIfNeeded, load plugin success");
                        // The stored subscription is released as soon as the success value
                        // arrives, before observers hear LOADED.
                        loadDisposable.dispose();
                        pluginState = STATE_LOADED;
                        stateSubject.onNext(pluginState);
                        stateSubject.onComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RxUtils.errorConsumer(TAG).accept(throwable);
                        pluginState = STATE_NOT_LOADED;
                        stateSubject.onNext(pluginState);
                    }
                });
    }

    /**
     * Returns the plugin manager's live answer, not pluginState. When the plugin is active it also
     * sets pluginState to LOADED without publishing it. When it is not active and tryActive is
     * true, it starts activePluginIfNeeded and still returns false at once, so callers must read
     * false as "not yet" rather than wait.
     */
    public static boolean checkPluginReady(boolean tryActive) {
        if (CustomPluginManager.INSTANCE.isPluginActive(PLUGIN_ID)) {
            pluginState = STATE_LOADED;
            return true;
        } else {
            if (tryActive) {
                activePluginIfNeeded();
            }
            return false;
        }
    }

    public static Disposable activePluginWithDialog(FragmentManager fragmentManager, IBasicLivePluginStateListener listener) {
        // A dialog needs a usable FragmentManager, and a fragment transaction after state is saved
        // would throw, so these cases fall back to the listener path and its real subscription.
        if (fragmentManager == null || fragmentManager.isStateSaved() || fragmentManager.isDestroyed()) {
            return activePluginWithListener(listener);
        }
        BasicLivePluginLoadDialog loadDialog = new BasicLivePluginLoadDialog();
        loadDialog.setStateListener(listener);
        loadDialog.show(fragmentManager, "BasicLivePluginLoadDialog");
        // The listener is handed to the dialog. The returned disposable does nothing and already
        // reports disposed, so disposing it leaves the dialog alone.
        return new EmptyDisposable();
    }

    /**
     * 加载插件
     */
    public static Disposable activePluginWithListener(IBasicLivePluginStateListener listener) {
        // Unlike activePluginIfNeeded, this path ignores pluginState, so each call made while the
        // plugin is inactive starts its own activation. When the plugin is already active, it
        // reports LOADED and completes the subject synchronously.
        if (CustomPluginManager.INSTANCE.isPluginActive(PLUGIN_ID)) {
            MLog.info(TAG, "blp==activePluginIfNeededWithListener, already pluginActive");
            pluginState = STATE_LOADED;
            if (listener != null) {
                listener.onPluginStateChanged(pluginState);
            }
            stateSubject.onNext(pluginState);
            stateSubject.onComplete();
            return new EmptyDisposable();
        } else {
            MLog.info(TAG, "blp==activePluginIfNeededWithListener, start load plugin");
            // At every step the listener is told before the subject, in the order LOADING, then
            // LOADED or NOT_LOADED.
            pluginState = STATE_LOADING;
            if (listener != null) {
                listener.onPluginStateChanged(pluginState);
            }
            stateSubject.onNext(pluginState);
            // onTerminateDetach drops references to the consumers once the stream ends or is
            // disposed, so the captured listener is not retained after that.
            return CustomPluginManager.INSTANCE
                    .activePlugin(PLUGIN_ID, 3)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            MLog.info(TAG, "blp==activePluginIfNeededWithListener, load plugin success");
                            pluginState = STATE_LOADED;
                            if (listener != null) {
                                listener.onPluginStateChanged(pluginState);
                            }
                            stateSubject.onNext(pluginState);
                            stateSubject.onComplete();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            RxUtils.errorConsumer(TAG).accept(throwable);
                            pluginState = STATE_NOT_LOADED;
                            if (listener != null) {
                                listener.onPluginStateChanged(pluginState);
                            }
                            stateSubject.onNext(pluginState);
                        }
                    });
        }
    }

    /**
     * 直播插件是否就绪
     */
    public static boolean isBaseLivePluginReady() {
        // Reads the manager directly and leaves pluginState and the subject untouched, unlike
        // checkPluginReady.
        boolean ready = CustomPluginManager.INSTANCE.isPluginActive(PLUGIN_ID);
        MLog.info(TAG, "isBaseLivePluginReady:" + ready);
        return ready;
    }


    /**
     * With onsubscribe true, the current pluginState is pushed again to every existing subscriber;
     * new subscribers already get the latest value from BehaviorSubject replay.
     */
    public static Subject<Integer> getStateSubjectAndNotify(boolean onsubscribe) {
        if (onsubscribe) {
            stateSubject.onNext(pluginState);
        }
        return stateSubject;
    }


    /**
     * Null is ignored, and set semantics ignore a repeat add.
     */
    public static void addDelegateInstanceBoundListener(IDelegateInstanceBoundListener listener) {
        if (listener != null) {
            delegateInstanceListeners.add(listener);
        }
    }

    public static void removeDelegateInstanceBoundListener(IDelegateInstanceBoundListener listener) {
        if (listener != null) {
            delegateInstanceListeners.remove(listener);
        }
    }

    public static void notifyDelegateInstanceBound() {
        // The live set is iterated without a copy, so a listener must not add or remove listeners
        // inside onInstanceBound, or the HashSet iterator throws ConcurrentModificationException.
        Set<IDelegateInstanceBoundListener> listeners = delegateInstanceListeners;
        MLog.info(TAG, "onDelegateInstanceBound called, size = " + listeners.size());
        if (!listeners.isEmpty()) {
            for (IDelegateInstanceBoundListener listener : listeners) {
                listener.onInstanceBound();
            }
        }
    }

    /**
     * 错误码
     */
    public static final class ErrorCode {
        /**
         * The four constants hold one "not ready" marker in different primitive types. The byte,
         * char and short values are each 127, and NOT_READY_SHORT widens to int 127 when the
         * delegates return it.
         */
        public static final boolean NOT_READY_FLAG = false;
        public static final byte NOT_READY_BYTE = Byte.MAX_VALUE;
        public static final char NOT_READY_CHAR = '\u007f';
        public static final short NOT_READY_SHORT = 127;
    }

    private static class EmptyDisposable implements Disposable {

        @Override
        public void dispose() {

        }

        @Override
        public boolean isDisposed() {
            // Reports disposed from the start, since there is no underlying work to cancel.
            return true;
        }
    }
}
