/*
 * LiveData subclass whose ThreadSafe methods call the LiveData method directly on the main thread
 * and otherwise hand the work to the main thread. Observer changes are re-posted through a lazily
 * created main-looper Handler, while setValueThreadSafe falls back to postValue.
 */
package tv.athena.live.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class ThreadSafeMutableLiveData<T> extends MutableLiveData<T> {
    public Handler mHandler;
    public final Object mLock = new Object();

    /**
     * Created on first use under mLock; later calls return the same Handler.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            synchronized (mLock) {
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mHandler;
    }

    public void removeObserverThreadSafe(final Observer observer) {
        if (ThreadUtil.isMainThread()) {
            super.removeObserver(observer);
            return;
        }
        // The posted task calls this method again, which then finds itself on the main thread and
        // removes directly.
        getHandler().post(() -> removeObserverThreadSafe(observer));
    }

    public void setValueThreadSafe(final T value) {
        if (ThreadUtil.isMainThread()) {
            super.setValue(value);
            return;
        }
        // postValue delivers on the main thread later; if several values are posted before then,
        // only the last is delivered.
        postValue(value);
    }

    public void removeObserversThreadSafe(final LifecycleOwner owner) {
        if (ThreadUtil.isMainThread()) {
            super.removeObservers(owner);
            return;
        }
        getHandler().post(() -> removeObserversThreadSafe(owner));
    }


    public void observeForeverThreadSafe(final Observer<T> observer) {
        if (ThreadUtil.isMainThread()) {
            super.observeForever(observer);
            return;
        }
        getHandler().post(() -> observeForeverThreadSafe(observer));
    }
}
