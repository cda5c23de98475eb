/*
 * Runs a task over and over on an ExecutorService by resubmitting itself after each run, and lets
 * the chain be stopped with dispose. setFirstFuture stores an initial future, and each run stores
 * the future of its resubmission through setSecondFuture. dispose swaps both slots for the
 * DISPOSED_FUTURE marker and cancels what they held. Any future set after that is cancelled at
 * once. runnerThread records the thread inside call, so a dispose issued from the task itself
 * cancels without interrupting its own thread.
 */
package com.yy.mobile.host.utils.rxhook;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public final class InstantPeriodicTaskEx implements Callable<Void>, Disposable {
    /**
     * Marker compared only by identity; it is never run.
     */
    public static final FutureTask<Void> DISPOSED_FUTURE = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, (Void)null);
    public final Runnable task;
    public final AtomicReference<Future<?>> firstFuture;
    public final AtomicReference<Future<?>> secondFuture;
    public final ExecutorService executor;

    public Thread runnerThread;

    public InstantPeriodicTaskEx(Runnable task, ExecutorService executor) {
        this.task = task;
        this.firstFuture = new AtomicReference<Future<?>>();
        this.secondFuture = new AtomicReference<Future<?>>();
        this.executor = executor;
    }

    /**
     * Stores the given future as the first future.
     * <p>
     * If the {@code firstFuture} is {@code DISPOSED_FUTURE} the {@code future} is canceled.
     */
    public void setFirstFuture(Future<?> future) {
        for (;;) {
            Future<?> current = firstFuture.get();
            if (current == DISPOSED_FUTURE) {
                // Interrupts only when cancelling from a thread other than the one running call,
                // so a task that disposes itself is not interrupted.
                future.cancel(runnerThread != Thread.currentThread());
                return;
            }
            // Retries if dispose or another setter changed the slot between the get and the
            // compareAndSet.
            if (firstFuture.compareAndSet(current, future)) {
                return;
            }
        }
    }

    /**
     * Stores the given future as the second future.
     * <p>
     * If the {@code secondFuture} is {@code DISPOSED_FUTURE} the {@code future} is canceled.
     */
    public void setSecondFuture(Future<?> future) {
        for (;;) {
            Future<?> current = secondFuture.get();
            if (current == DISPOSED_FUTURE) {
                future.cancel(runnerThread != Thread.currentThread());
                return;
            }
            if (secondFuture.compareAndSet(current, future)) {
                return;
            }
        }
    }

    @Override
    public void dispose() {
        // getAndSet returns each slot's previous future exactly once, so a concurrent setter
        // either sees the marker and cancels its own future or has its future cancelled here.
        Future<?> previous = firstFuture.getAndSet(DISPOSED_FUTURE);
        if (previous != null && previous != DISPOSED_FUTURE) {
            previous.cancel(runnerThread != Thread.currentThread());
        }
        previous = secondFuture.getAndSet(DISPOSED_FUTURE);
        if (previous != null && previous != DISPOSED_FUTURE) {
            previous.cancel(runnerThread != Thread.currentThread());
        }
    }

    @Override
    public boolean isDisposed() {
        // Checking only the first slot is enough, because dispose marks it before the second.
        return firstFuture.get() == DISPOSED_FUTURE;
    }

    @Override
    public Void call() throws Exception {
        runnerThread = Thread.currentThread();
        try {
            task.run();
            // There is no delay between runs: the next run is submitted as soon as this one ends,
            // and if dispose happened meanwhile, setSecondFuture cancels that submission.
            setSecondFuture(executor.submit(this));

            runnerThread = null;
        } catch (Throwable ex) {
            runnerThread = null;
            RxJavaPlugins.onError(ex);
        }
        return null;
    }
}
