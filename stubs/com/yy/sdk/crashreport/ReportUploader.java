// Stand-in for the crash report SDK's uploader (outside code): there is no crash server, so upload
// is off and every upload reports failure.
package com.yy.sdk.crashreport;

import java.io.File;

public class ReportUploader {

    public interface Callback {
        void onResult(String error, boolean success, int responseCode, String response);
    }

    public static boolean isUploadEnabled() {
        return false;
    }

    public static boolean isOomReportEnabled() {
        return false;
    }

    public static void report(ReportInfo info, Callback callback) {
        callback.onResult("no crash server", false, 0, null);
    }

    public static void upload(ReportInfo info, Callback callback) {
        callback.onResult("no crash server", false, 0, null);
    }

    public static String getUploadFilePath(String crashId) {
        return new File(ReportUtils.getDumpDirectory(), crashId + ".zip").getPath();
    }
}
