package com.garvato.core.update.utils;

import android.content.Context;

import com.garvato.core.update.UpdateMetricsReporter;

/**
 * Statistics of the update flow, sent through UpdateMetricsReporter's update events: the remind
 * later choice, the start, success and failure of the download, a failed install, the first start
 * of the new version, and the three steps of the update dialog. The ids (uid / yyId, or the channel
 * ids sid / ssid) go in the event's extension text.
 */
public class UpdateReportUtils {

    private static void report(int event, String ext, String left) {
        new UpdateMetricsReporter().reportEvent(event, ext, left);
    }

    private static String ids(long first, long second) {
        return first + "_" + second;
    }

    public static void reportRemindLater(Context context, long uid, long yyId, String version) {
        report(UpdateMetricsReporter.EVENT_CHECK, ids(uid, yyId), "later_" + version);
    }

    public static void reportUpdateSuccess(Context context, long uid, long yyId) {
        report(UpdateMetricsReporter.EVENT_INSTALL, ids(uid, yyId), "1");
    }

    public static void reportStartUpdate(Context context, long sid, long ssid, String version) {
        report(UpdateMetricsReporter.EVENT_DOWNLOAD, ids(sid, ssid), "start_" + version);
    }

    public static void reportDownloadSuccess(Context context, long sid, long ssid) {
        report(UpdateMetricsReporter.EVENT_DOWNLOAD, ids(sid, ssid), "1");
    }

    public static void reportDownloadError(Context context, long sid, long ssid) {
        report(UpdateMetricsReporter.EVENT_ERROR, ids(sid, ssid), "download");
    }

    public static void reportInstallError(Context context, long sid, long ssid) {
        report(UpdateMetricsReporter.EVENT_ERROR, ids(sid, ssid), "install");
    }

    public static void reportHiidoStep1() {
        report(UpdateMetricsReporter.EVENT_CHECK, "0", "step1");
    }

    public static void reportHiidoStep2() {
        report(UpdateMetricsReporter.EVENT_CHECK, "0", "step2");
    }

    public static void reportHiidoStep3() {
        report(UpdateMetricsReporter.EVENT_CHECK, "0", "step3");
    }
}
