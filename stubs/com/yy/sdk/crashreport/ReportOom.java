// Stand-in for the crash report SDK's OOM reporter (outside code): counts the reports asked for.
package com.yy.sdk.crashreport;

public class ReportOom {
    public static int reports;

    public static synchronized void report() {
        reports++;
    }
}
