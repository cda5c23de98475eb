// Stand-in for the crash report SDK (outside code): the kinds of crash a report names.
package com.yy.sdk.crashreport;

public class CrashInfo {
    public enum CrashType { CrashTypeJava, CrashTypeNative, CrashTypeANR }
}
