// Stand-in for the crash-report SDK's recorder (com.yy.sdk.crashreport, outside code): dumps the native heap
// figures to the log, and gives the thread record written beside a crash.
package com.yy.sdk.crashreport;

import android.os.Debug;
import android.util.Log;

public class RecordInfo {
    public static void dumpNativeMemory() {
        Log.i("RecordInfo", "native heap size=" + Debug.getNativeHeapSize()
                + " allocated=" + Debug.getNativeHeapAllocatedSize()
                + " free=" + Debug.getNativeHeapFreeSize());
    }

    /** The names of the live threads, one a line. */
    public static String f() {
        StringBuilder sb = new StringBuilder();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            sb.append(t.getName()).append('\n');
        }
        return sb.toString();
    }
}
