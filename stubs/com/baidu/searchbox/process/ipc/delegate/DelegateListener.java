// Stand-in for the host's cross-process call library: hears a delegated call's answer.
package com.baidu.searchbox.process.ipc.delegate;

public interface DelegateListener {
    void onDelegateCallBack(DelegateResult result);
}
