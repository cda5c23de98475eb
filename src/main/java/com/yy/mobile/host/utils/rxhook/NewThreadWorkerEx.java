/*
 * Runs RxJava work on one ScheduledExecutorService, either built here from a thread factory or
 * handed in by the caller. The schedule methods check the disposed flag and go through
 * scheduleActual, which applies the RxJavaPlugins hook, wraps the runnable in a ScheduledRunnable,
 * can register it in a container, and submits it. The direct variants skip both the flag and the
 * container. Each submit path catches RejectedExecutionException and reports it through
 * RxJavaPlugins.onError instead of throwing.
 */
package com.yy.mobile.host.utils.rxhook;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.schedulers.ScheduledDirectPeriodicTask;
import io.reactivex.internal.schedulers.ScheduledDirectTask;
import io.reactivex.internal.schedulers.ScheduledRunnable;
import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class NewThreadWorkerEx extends Scheduler.Worker implements Disposable {
    /**
     * Volatile so a dispose on one thread is seen by schedule on another; once it is true,
     * schedule returns EmptyDisposable.
     */
    public volatile boolean disposed;
    /**
     * True for a caller-supplied executor, which dispose and shutdown then leave running.
     */
    public boolean externalExecutor = false;

    public final ScheduledExecutorService executor;

    public NewThreadWorkerEx(ThreadFactory threadFactory) {
        externalExecutor = false;
        executor = SchedulerPoolFactory.create(threadFactory);
    }

    public NewThreadWorkerEx(ScheduledExecutorService executor) {
        externalExecutor = true;
        this.executor = executor;
    }

    // Schedules a single task directly on the executor, outside any task container.
    public Disposable scheduleDirect(final Runnable run, long delayTime, TimeUnit unit) {
        // The future is attached to the task after submission, so disposing the returned task can
        // cancel the pending run.
        ScheduledDirectTask task = new ScheduledDirectTask(RxJavaPlugins.onSchedule(run));
        try {
            Future<?> f;
            // Zero or negative delays go straight to submit, so unit is never read and may be
            // null.
            if (delayTime <= 0L) {
                f = executor.submit(task);
            } else {
                f = executor.schedule(task, delayTime, unit);
            }
            task.setFuture(f);
            return task;
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    public Disposable schedulePeriodicDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
        // A non-positive period is handed to the wrapper together with the executor itself; only
        // its first run is scheduled here, and that first future is recorded on it.
        if (period <= 0L) {
            InstantPeriodicTaskEx periodicWrapper = new InstantPeriodicTaskEx(decoratedRun, executor);
            Future<?> f;
            try {
                f = (initialDelay <= 0L) ? executor.submit(periodicWrapper) : executor.schedule(periodicWrapper, initialDelay, unit);
                periodicWrapper.setFirstFuture(f);
            } catch (RejectedExecutionException ex) {
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }
            return periodicWrapper;
        }
        ScheduledDirectPeriodicTask periodicTask = new ScheduledDirectPeriodicTask(decoratedRun);
        try {
            // Positive periods use fixed-rate scheduling; for example, initialDelay 0 and period
            // 100 ms start runs at 0, 100 and 200 ms until the future is cancelled.
            Future<?> f = executor.scheduleAtFixedRate(periodicTask, initialDelay, period, unit);
            periodicTask.setFuture(f);
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
        return periodicTask;
    }

    public void shutdown() {
        if (!disposed) {
            disposed = true;
            // Only an owned executor is shut down, and any later submission to it is rejected and
            // reported through onError.
            if (!externalExecutor) {
                executor.shutdown();
            }
        }
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            if (!externalExecutor) {
                executor.shutdown();
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public Disposable schedule(Runnable run) {
        // A null unit is accepted here because scheduleActual never reads the unit when the delay
        // is 0.
        return schedule(run, 0, null);
    }

    @Override
    public Disposable schedule(Runnable action, long delayTime, TimeUnit unit) {
        // No container is passed, so the returned ScheduledRunnable is the only handle that can
        // cancel the task.
        return disposed ? EmptyDisposable.INSTANCE : scheduleActual(action, delayTime, unit, null);
    }

    /**
     * Wrap the action, add it to tasks and schedule it on the executor.
     *
     * @param run       the runnable instance
     * @param delayTime the delay amount, non-positive values indicate non-delayed scheduling
     * @param unit      the unit of measure of the delay amount
     * @param tasks     if not null, the created ScheduledRunnable will be added to this container
     * @return the ScheduledRunnable instance
     */
    public ScheduledRunnable scheduleActual(final Runnable run, long delayTime, TimeUnit unit, DisposableContainer tasks) {
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        ScheduledRunnable sr = new ScheduledRunnable(decoratedRun, tasks);

        // When the container refuses the task, it is returned without being submitted, so the
        // action never runs.
        if (tasks != null) {
            if (!tasks.add(sr)) {
                return sr;
            }
        }

        Future<?> f;
        try {
            if (delayTime <= 0) {
                // The casts select the Callable overloads of submit and schedule; the resulting
                // future is stored on sr so that disposing sr can cancel the run.
                f = executor.submit((Callable<Object>) sr);
            } else {
                f = executor.schedule((Callable<Object>) sr, delayTime, unit);
            }
            sr.setFuture(f);
        } catch (RejectedExecutionException ex) {
            // A rejected task is taken back out of the container, so the container keeps no entry
            // that will never run.
            if (tasks != null) {
                tasks.remove(sr);
            }
            RxJavaPlugins.onError(ex);
        }

        return sr;
    }
}
