/*
 * Busy-wait lock: lock() spins, compare-and-setting the holder from null to the caller; unlock()
 * clears it only when the caller holds it.
 */
package com.yy.mobile.util.lock;

import java.util.concurrent.atomic.AtomicReference;

public class SpinLock {
    public AtomicReference<Thread> holder = new AtomicReference<>();

    public void lock() {
        Thread cur = Thread.currentThread();

        while (!holder.compareAndSet(null, cur)) ;
    }

    public void unlock() {
        Thread cur = Thread.currentThread();
        holder.compareAndSet(cur, null);
    }
}
