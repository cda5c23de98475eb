/*
 * Downloads a native .so library for an ABI and reports success through DownloadStatusCallback.
 */
package com.yy.mobile.internal.yy2union;

import android.content.Context;

public interface YY2UnionThunderLibAction {
    void downloadSoLib(Context context, String abi, DownloadStatusCallback callback);
}
