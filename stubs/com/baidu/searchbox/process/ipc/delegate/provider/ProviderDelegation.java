// Stand-in for the host's cross-process call library: work that one process runs for another through a content provider.
package com.baidu.searchbox.process.ipc.delegate.provider;

import android.os.Bundle;

public abstract class ProviderDelegation {
    public abstract Bundle execCall(Bundle args);
}
