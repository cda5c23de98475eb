// Stand-in for the crash-report SDK's native memory recorder (com.yy.sdk.crashreport, outside code): dumps the native heap figures to the log.
package com.yy.sdk.crashreport;

import android.os.Debug;
import android.util.Log;

public class RecordInfo {
    public static void dumpNativeMemory() {
        Log.i("RecordInfo", "native heap size=" + Debug.getNativeHeapSize()
                + " allocated=" + Debug.getNativeHeapAllocatedSize()
                + " free=" + Debug.getNativeHeapFreeSize());
    }
}
