// Stand-in for the host's cross-process call library. This build runs in one process, so the "main process" call runs the
// delegation right here; a delegation that cannot be made or throws answers not-ok.
package com.baidu.searchbox.process.ipc.delegate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.activity.ActivityDelegation;
import com.baidu.searchbox.process.ipc.delegate.provider.ProviderDelegation;

public final class DelegateUtils {
    private DelegateUtils() {
    }

    public static DelegateResult callOnMainWithContentProvider(Context context,
            Class<? extends ProviderDelegation> delegation, Bundle params) {
        try {
            Bundle result = delegation.newInstance().execCall(params == null ? new Bundle() : params);
            return new DelegateResult(result != null, result);
        } catch (Exception e) {
            return new DelegateResult(false, null);
        }
    }

    /**
     * Runs the delegation with the caller's activity as its agent (one process here, so no agent activity is started);
     * with no activity, or a delegation that cannot be made, the listener hears not-ok at once.
     */
    public static void callOnMainWithActivity(Context context, Class<? extends Activity> agentActivity,
            Class<? extends ActivityDelegation> delegation, Bundle params, DelegateListener listener) {
        ActivityDelegation task;
        try {
            task = context instanceof Activity ? delegation.newInstance() : null;
        } catch (Exception e) {
            task = null;
        }
        if (task == null) {
            if (listener != null) {
                listener.onDelegateCallBack(new DelegateResult(false, null));
            }
            return;
        }
        task.attach((Activity) context, params, listener);
        task.start();
    }
}
