/*
 * Matches requests for component holders with holder classes registered at runtime, and builds the
 * match through its no-argument constructor. A request names its wanted type via getHolderClass,
 * and a registered class matches when it is that type or a subtype. If a match is already
 * registered, callCreateHolder delivers a new instance at once; otherwise the listener waits until
 * registHolderClass adds a matching class. Both lists are copy-on-write, so loops see a snapshot
 * and may remove entries while iterating.
 */
package com.yy.mobile.livebizwrapper.component;

import com.yy.mobile.util.log.MLog;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 组件关联管理器 {@link BaseLiveBizComponentHolder}
 * 负责控制组件的创建
 */
public enum LiveBizComponentLinkProvider {
    INSTANCE;

    public static final String TAG = "LiveBizComponentLinkProvider";

    /**
     * Registered classes in registration order; duplicates are kept, and callCreateHolder uses the
     * first match.
     */
    public CopyOnWriteArrayList<Class<? extends BaseLiveBizComponentHolder>> holderClasses = new CopyOnWriteArrayList<>();

    /**
     * Listeners still waiting for a matching class; an entry leaves on delivery or through
     * cancelCreateHolder.
     */
    public CopyOnWriteArrayList<OnHolderCreatedListener<? extends BaseLiveBizComponentHolder>> listeners = new CopyOnWriteArrayList<>();

    public <T extends BaseLiveBizComponentHolder> void callCreateHolder(OnHolderCreatedListener<T> listener) {
        this.callCreateHolder(listener, null);
    }

    /**
     * Removes one queued occurrence of the listener; a listener already served or never queued
     * leaves the list unchanged.
     */
    public void cancelCreateHolder(OnHolderCreatedListener listener) {
        listeners.remove(listener);
    }

    public void registHolderClass(Class<? extends BaseLiveBizComponentHolder> cls) {
        if (cls == null) return;
        holderClasses.add(cls);

        // Every queued listener whose wanted type is a supertype of cls gets its own new instance;
        // errors are caught per listener, so one failure does not stop the rest.
        for (OnHolderCreatedListener<? extends BaseLiveBizComponentHolder> listener : listeners) {
            try {
                if (listener.getHolderClass().isAssignableFrom(cls)) {
                    //noinspection unchecked
                    BaseLiveBizComponentHolder holder = createHolder(cls);
                    if (holder != null) {
                        //noinspection unchecked
                        ((OnHolderCreatedListener) listener).onHolderCreated(holder);
                    }
                    // The listener is dropped even when no instance could be made; if
                    // onHolderCreated throws, this line is skipped and it stays queued.
                    listeners.remove(listener);
                }
            } catch (Exception e) {
                MLog.errorWithThrowableTag(TAG, "filterHolder error", e);
            }
        }
    }

    /**
     * @param listener 组件创建监听器
     * @param cannotListenHolderClass 默认组件类,当在当前进程中对应组件内不存在组件时的默认实现类
     * @param <T> 组件类型
     */
    public <T extends BaseLiveBizComponentHolder> void callCreateHolder(OnHolderCreatedListener<T> listener, Class<? extends T> cannotListenHolderClass) {
        if (listener == null) return;
        Class<? extends BaseLiveBizComponentHolder> consumerClass = null;
        try {
            for (Class<? extends BaseLiveBizComponentHolder> cls : holderClasses) {
                if (listener.getHolderClass().isAssignableFrom(cls)) {
                    consumerClass = cls;
                    break;
                }
            }
            if (consumerClass == null) {
                listeners.add(listener);
                // Only an OnHolderCreatedWithDefaultListener gets the fallback instance, and it
                // stays queued as well, so a later matching registration can still call
                // onHolderCreated.
                if (cannotListenHolderClass != null && listener instanceof OnHolderCreatedWithDefaultListener) {
                    T cannotListenHolder = createHolder(cannotListenHolderClass);
                    //noinspection unchecked
                    ((OnHolderCreatedWithDefaultListener) listener).onDefaultHolderCreated(cannotListenHolder);
                }
                return;
            }
            BaseLiveBizComponentHolder holder = createHolder(consumerClass);
            if (holder == null) {
                return;
            }
            //noinspection unchecked
            ((OnHolderCreatedListener) listener).onHolderCreated(holder);
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "callCreateHolder error", e);
        }
    }

    /**
     * Logs and returns null when the class cannot be instantiated, for example when it has no
     * accessible no-argument constructor.
     */
    private <T extends BaseLiveBizComponentHolder> T createHolder(Class<? extends T> cannotListenHolderClass) {
        try {
            return cannotListenHolderClass.newInstance();
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "createHolder error", e);
        }
        return null;
    }

    public interface OnHolderCreatedListener<T extends BaseLiveBizComponentHolder> {

        void onHolderCreated(T holder);

        Class<T> getHolderClass();
    }

    public interface OnHolderCreatedWithDefaultListener<T extends BaseLiveBizComponentHolder> extends OnHolderCreatedListener<T> {

        void onDefaultHolderCreated(T defaultHolder);
    }
}
