/*
 * Holds one instance of T that is created lazily, on first request, by the supplied InnerClass
 * factory. getDartsInstance uses double-checked locking on the volatile field, so concurrent
 * callers all get the same instance.
 */
package com.yy.android.sniper.api.darts;

public class Darts<T> {
    public interface InnerClass<T> {
        T getImplInstance();
    }

    public boolean lazyLoad;
    public volatile T instance;
    public InnerClass innerClass;

    public Darts(boolean lazyLoad) {
        this(lazyLoad, null);
    }
    public boolean instantiated() {
        return this.instance != null;
    }

    public Darts(boolean lazyLoad, InnerClass<T> innerClass) {
        this.lazyLoad = lazyLoad;
        this.innerClass = innerClass;
    }


    public T getDartsInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (this) {
            if (instance == null) {
                // With no factory the instance stays null, so every later call takes the lock
                // again and returns null.
                instance = innerClass == null ? null : (T) innerClass.getImplInstance();
            }
        }
        return instance;
    }

}
