/*
 * Carries the inputs for one navigation (activity, uri, extra object and bundle) plus a finished
 * flag that can be set once the navigation is done. It can also post a runnable to the main
 * thread.
 */
package com.yy.mobile.ui.utils.rest.base;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

/**
 * Nav跳转参数
 */
public class INavParam implements IRestParam {

    public Activity activity;
    public Uri uri;
    public Object extra;
    public Bundle bundle;

    /**
     * Only markFinished sets this, and nothing here clears it, so an instance stays finished once
     * marked.
     */
    public boolean finished;

    /**
     * Queues the runnable for the main thread with a delay of zero milliseconds.
     */
    public void post(Runnable runnable) {
        YYTaskExecutor.postToMainThreadDelayed(runnable, 0L);
    }

    public void markFinished() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}
