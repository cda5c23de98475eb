package com.yy.mobile.host.utils.rxhook;

import io.reactivex.Scheduler;

/**
 * RxJava's computation scheduler on RxSchedulerThreadCore's shared computation pool: each worker
 * runs on that pool and never shuts it down.
 */
public class ComputationSchedulerEx extends Scheduler {
    @Override
    public Worker createWorker() {
        return new NewThreadWorkerEx(RxSchedulerThreadCore.getComputationExecutor());
    }
}
