/*
 * Tracks observers per string key, so that registering one releases the observers already under
 * that key before initializing the newcomer with its extra value. Observers sit behind weak
 * references in private Lifecycle wrappers, and entries whose observer was collected are pruned
 * during later scans. All adds and removes must run on the main thread and are synchronized on the
 * singleton.
 */
package com.yy.mobile.plugin.homeapi.lifecycle;

import android.os.Looper;

import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum SequenceLifecycleManager {
    INSTANCE;

    public static final String TAG = "SequenceLifecycleManage";
    public Map<String, List<Lifecycle>> sequenceLifecycleMap = new ConcurrentHashMap<>();

    public synchronized void addObserver(SequenceLifecycle sequenceLifecycle) {
        addObserver(sequenceLifecycle, null);
    }

    public synchronized void removeObserver(SequenceLifecycle sequenceLifecycle) {
        // Uses the same class-hash-code key as the one-argument addObserver, so it finds observers
        // registered that way.
        removeObserver(sequenceLifecycle, String.valueOf(sequenceLifecycle.getClass().hashCode()));
    }

    public synchronized <T> void addObserver(SequenceLifecycle sequenceLifecycle, T extra) {
        addObserver(sequenceLifecycle, extra, String.valueOf(sequenceLifecycle.getClass().hashCode()));
    }

    @SuppressWarnings("unchecked")
    public synchronized void removeObserver(SequenceLifecycle sequenceLifecycle, String key) {
        if (!isMainThread()) {
            throw new RuntimeException("should run on main thread");
        }
        List<Lifecycle> lifecycleList = sequenceLifecycleMap.get(key);
        if (lifecycleList != null) {
            int size = lifecycleList.size();
            // Scans from the end so that removing index i leaves lower indices valid. Entries
            // whose observer was collected are dropped on the way, and the scan stops at the first
            // match after calling its onRelease. If no entry matches, nothing is released.
            for (int i = size - 1; i > -1; i--) {
                Lifecycle lifecycle = lifecycleList.get(i);
                if (lifecycle.getLifecycle() == sequenceLifecycle) {
                    MLog.info(TAG, "life recycle release");
                    lifecycle.getLifecycle().onRelease();
                    lifecycleList.remove(i);
                    break;
                } else if (lifecycle.getLifecycle() == null) {
                    lifecycleList.remove(i);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> void addObserver(SequenceLifecycle sequenceLifecycle, T extra, String key) {
        if (!isMainThread()) {
            throw new RuntimeException("should run on main thread");
        }
        boolean isContain = false;
        List<Lifecycle> lifecycleList = sequenceLifecycleMap.get(key);
        if (lifecycleList != null) {
            int size = lifecycleList.size();
            // Walks backwards: each other live observer gets onRelease and is removed, and cleared
            // references are simply removed. On finding the same observer the loop breaks before
            // its remove, leaving it in place. For example, list [A, B] plus C releases B then A
            // and ends as [C]; adding B to [A, B] stops at once and leaves the list unchanged.
            for (int i = size - 1; i > -1; i--) {
                Lifecycle lifecycle = lifecycleList.get(i);
                if (lifecycle.getLifecycle() != null) {
                    if (lifecycle.getLifecycle() == sequenceLifecycle) {
                        // Only handle the first data
                        isContain = true;
                        break;
                    } else {
                        lifecycle.getLifecycle().onRelease();
                        MLog.info(TAG, "life recycle release");
                    }
                }
                lifecycleList.remove(i);
            }
        } else {
            lifecycleList = new ArrayList<>();
            sequenceLifecycleMap.put(key, lifecycleList);
        }
        // onInit runs only for a newly added observer, never for one already registered under this
        // key.
        if (!isContain) {
            Lifecycle lifecycle = new Lifecycle(sequenceLifecycle, extra);
            lifecycle.getLifecycle().onInit(lifecycle.getExtra());
            MLog.info(TAG, "life recycle created");
            lifecycleList.add(lifecycle);
        }
    }

    private class Lifecycle<T> implements Comparable<Lifecycle> {
        private T extra;

        private WeakReference<SequenceLifecycle> lifecycleRef;
        private final long createTime;

        public Lifecycle(SequenceLifecycle lifecycleRef, T extra) {
            this.lifecycleRef = new WeakReference<>(lifecycleRef);
            this.extra = extra;
            createTime = System.currentTimeMillis();
        }

        @Override
        public int compareTo(Lifecycle another) {
            if (another != null) {
                long subResult = getCreateTime() - another.getCreateTime();
                return subResult > 0L ? -1 : (subResult < 0L ? 1 : 0);
            }
            return -1;
        }

        public T getExtra() {
            return extra;
        }

        public SequenceLifecycle getLifecycle() {
            return lifecycleRef.get();
        }

        public long getCreateTime() {
            return createTime;
        }
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
