// Stand-in for the host's cross-process call library: the answer of a delegated call.
package com.baidu.searchbox.process.ipc.delegate;

import android.os.Bundle;

public class DelegateResult {
    public final Bundle mResult;
    private final boolean mOk;

    public DelegateResult(boolean ok, Bundle result) {
        mOk = ok;
        mResult = result == null ? new Bundle() : result;
    }

    public boolean isOk() {
        return mOk;
    }
}
