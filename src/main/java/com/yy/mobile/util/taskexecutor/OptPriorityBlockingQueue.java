/*
 * PriorityBlockingQueue meant to be both a ThreadPoolExecutor's work queue and its rejection
 * handler. Tasks the overridden offer refuses reach rejectedExecution, which stores them through
 * the base offer; superOffer exposes that same base offer.
 */
package com.yy.mobile.util.taskexecutor;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 优化PriorityLinkedQueue
 */
public class OptPriorityBlockingQueue extends PriorityBlockingQueue<Runnable> implements RejectedExecutionHandler {

    public static final String TAG = "OptPriorityBlockingQueue";

    public OptPriorityBlockingQueue(int initialCapacity, Comparator<? super Runnable> comparator) {
        super(initialCapacity, comparator);
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Logger.warn(TAG, "rejectedExecution r:" + r);
        // super.offer bypasses the overriding offer that always returns false. The base queue is
        // unbounded, so the task is stored.
        super.offer(r);
    }

    // Refusing here makes the pool start threads up to its maximum; tasks are queued via rejectedExecution.
    @Override
    public boolean offer(Runnable runnable) {
        return false;
    }

    public boolean superOffer(Runnable runnable) {
        return super.offer(runnable);
    }
}
