/*
 * Supplies the zid from any process. In the main process the value is read directly. In any other
 * process the request goes through a content-provider delegation to the main process, where
 * GetZidWithDelegation runs and sends the value back in a bundle.
 */
package com.baidu.xirang.swanapp.impl.zid;

import android.content.Context;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.process.ipc.delegate.DelegateResult;
import com.baidu.searchbox.process.ipc.delegate.DelegateUtils;
import com.baidu.searchbox.process.ipc.util.ProcessUtils;
import com.baidu.sofire.ac.FH;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppZidManager;

public class SwanAppZidManagerImpl implements ISwanAppZidManager {

    public static final String TAG = "SwanAppZidManagerImpl";
    private static final boolean DEBUG = false;

    @Override
    public String getZidAnyProcess(Context context) {
        if (!ProcessUtils.isMainProcess()) {
            return getZidWithDelegation(context);
        }
        return getZid(context);
    }

    static String getZid(Context context) {
        // The context argument is unused; the application context is always passed to FH.gz.
        return FH.gz(AppRuntime.getAppContext());
    }

    private String getZidWithDelegation(Context context) {
        String zid = "";
        DelegateResult result = DelegateUtils.callOnMainWithContentProvider(
                context, GetZidWithDelegation.class, null);
        // If the cross-process call does not succeed, the method returns an empty string rather
        // than null.
        if (result.isOk()) {
            zid = result.mResult.getString(GetZidWithDelegation.RESULT, "");
        }

        return zid;
    }
}
