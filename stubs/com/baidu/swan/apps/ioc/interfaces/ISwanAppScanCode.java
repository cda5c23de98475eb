// Stand-in for the mini-program runtime's host interface that scans a code.
package com.baidu.swan.apps.ioc.interfaces;

import android.content.Context;

import com.baidu.swan.apps.barcode.IScanResultCallback;

public interface ISwanAppScanCode {
    void scanCode(Context context, IScanResultCallback callback);
}
