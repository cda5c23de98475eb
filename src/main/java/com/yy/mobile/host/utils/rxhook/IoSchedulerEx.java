package com.yy.mobile.host.utils.rxhook;

import io.reactivex.Scheduler;

/**
 * RxJava's io scheduler on RxSchedulerThreadCore's shared IO pool: each worker runs on that pool
 * and never shuts it down.
 */
public class IoSchedulerEx extends Scheduler {
    @Override
    public Worker createWorker() {
        return new NewThreadWorkerEx(RxSchedulerThreadCore.getIoExecutor());
    }
}
