// Stand-in for the crash-report SDK (outside code): the thread record written beside a crash.
package com.yy.sdk.crashreport;

public class RecordInfo {
    /** The names of the live threads, one a line. */
    public static String f() {
        StringBuilder sb = new StringBuilder();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            sb.append(t.getName()).append('\n');
        }
        return sb.toString();
    }
}
