/*
 * Runs in the main process when SwanAppZidManagerImpl calls through a content provider. It ignores
 * args, reads the zid with the application context and returns it in a bundle under RESULT.
 */
package com.baidu.xirang.swanapp.impl.zid;

import android.os.Bundle;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.process.ipc.delegate.provider.ProviderDelegation;
import com.baidu.swan.apps.ioc.SwanAppRuntime;

public class GetZidWithDelegation extends ProviderDelegation {
    public static final String RESULT = "result";

    @Override
    public Bundle execCall(Bundle args) {
        Bundle result = new Bundle();
        result.putString(RESULT,
                SwanAppRuntime.getZidManagerRuntime().getZidAnyProcess(AppRuntime.getAppContext()));
        return result;
    }
}
