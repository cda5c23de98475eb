// Stand-in for the host's cross-process call library: work run inside an agent activity of the main process; it reads
// mParams, writes mResult and ends with finish(), which hands mResult back to the caller.
package com.baidu.searchbox.process.ipc.delegate.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.DelegateListener;
import com.baidu.searchbox.process.ipc.delegate.DelegateResult;

public abstract class ActivityDelegation {
    protected Bundle mParams = new Bundle();
    protected final Bundle mResult = new Bundle();
    private Activity mAgent;
    private DelegateListener mListener;

    public void attach(Activity agent, Bundle params, DelegateListener listener) {
        mAgent = agent;
        mParams = params == null ? new Bundle() : params;
        mListener = listener;
    }

    public Activity getAgent() {
        return mAgent;
    }

    public void onAttachedToWindow() {
    }

    protected abstract boolean onExec();

    /** Runs the delegation: a true onExec ends it at once, else it goes on once attached to the window. */
    public void start() {
        if (onExec()) {
            finish();
        } else {
            onAttachedToWindow();
        }
    }

    public void finish() {
        DelegateListener listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.onDelegateCallBack(new DelegateResult(true, mResult));
        }
    }
}
