/*
 * ThreadPoolExecutor.execute offers a task to the queue once the core threads are busy. Because
 * offer always fails, the pool starts threads up to its maximum and only then calls the rejection
 * handler, which queues the task through the real offer. Workers still take tasks from the queue
 * in the normal way.
 */
package com.yy.mobile.http.dns;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 队列兼拒绝处理器：线程池先扩充到最大线程数，之后的任务再入队.
 */
public class UnifyLinkedBlockingQueue extends LinkedBlockingQueue<Runnable> implements RejectedExecutionHandler {

    /**
     * 始终返回false，使线程池优先创建新线程
     */
    @Override
    public boolean offer(Runnable e) {
        return false;
    }

    /**
     * 线程池已满时，执行超类的offer方法将任务入队
     */
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        super.offer(r);
    }

    public boolean superOffer(Runnable r) {
        return super.offer(r);
    }
}
