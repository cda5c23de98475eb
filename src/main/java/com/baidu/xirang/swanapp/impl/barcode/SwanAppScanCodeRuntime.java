/*
 * Entry point for scan-code requests. scanCode returns at once unless the context is an
 * ActivityResultDispatcherHolder; otherwise it only fetches that holder's result dispatcher.
 */
package com.baidu.xirang.swanapp.impl.barcode;

import android.content.Context;

import com.baidu.searchbox.process.ipc.delegate.activity.ActivityResultDispatcherHolder;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.barcode.IScanResultCallback;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppScanCode;

public class SwanAppScanCodeRuntime implements ISwanAppScanCode {

    protected static final String TAG = "ScanCode";
    /**
     * Mirrors the library-wide debug switch, so it follows SwanAppLibConfig.DEBUG rather than
     * being set here.
     */
    protected static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    @Override
    public void scanCode(Context context, final IScanResultCallback callback) {
        // Contexts that cannot dispatch activity results are dropped silently, with no call to the
        // callback.
        if (!(context instanceof ActivityResultDispatcherHolder)) {
            return;
        }
        ActivityResultDispatcherHolder holder = (ActivityResultDispatcherHolder) context;
        holder.getResultDispatcher();
    }
}
