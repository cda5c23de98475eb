/*
 * Ties ANR detection to persistence and upload. Construction opens a report database named with a
 * suffix from ReportUtils and starts an ANRDetector. The detector's callback first notifies an
 * optional outside listener, then builds, stores and sends an ANR record. Each record is added to
 * the database before sending. It is removed with its files only after an upload that succeeds
 * with status 200 or 201, so other records remain for uploadAllAnrs to retry.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.yy.sdk.crashreport.Log;
import com.yy.sdk.crashreport.ReportDB;
import com.yy.sdk.crashreport.ReportUploader;
import com.yy.sdk.crashreport.ReportUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.List;

public class ANRReport {
    public static final String TAG = "ANRReport";

    /**
     * Read on the detector's Timer thread when an ANR fires; may be set after construction or left
     * null.
     */
    public ANRDetector.ANRListener listener;
    public final ANRDetector detector;
    public final ReportDB<ANRInfo> reportDb;

    public ANRReport(Context context, long time) {
        String dbName = "ANRDB_" + ReportUtils.getDbNameSuffix();
        reportDb = new ReportDB<ANRInfo>(context, dbName);

        // The detector begins polling inside this call, so an ANR can be handled before
        // setListener is ever called.
        detector = new ANRDetector(context, new ANRDetector.ANRListener() {
            @Override
            public void onANRDetected(ActivityManager.ProcessErrorStateInfo crashInfo) {
                if (listener != null) {
                    Log.info("mANRListener", listener.toString());
                    listener.onANRDetected(crashInfo);
                }

                uploadAnrReport(crashInfo);
            }
        }, time);
    }

    /**
     * Skipped entirely while uploads are disabled, so nothing is stored for later retry. Each
     * record takes two paths: report() with a callback that only logs, and the background upload
     * that decides removal.
     */
    private void uploadAnrReport(ActivityManager.ProcessErrorStateInfo crashInfo) {
        if (!ReportUploader.isUploadEnabled()) {
            return;
        }

        final ANRInfo info = ANRInfo.generateANRInfo(crashInfo);
        reportDb.add(info);

        ReportUploader.report(info, new ReportUploader.Callback() {
            @Override
            public void onResult(String error, boolean success, int responseCode, String response) {
                Log.info(TAG, String.format("anr report[id = %s] report %s [status code = %s, ret = %s]", info.crashId, success ? "success" : "failed", responseCode, response));
            }
        });

        uploadInBackground(info);
    }

    public void setListener(ANRDetector.ANRListener listener) {
        this.listener = listener;
    }

    public void setUploadWithUserLog(boolean upload) {
        ANRInfo.setANRUploadWithUserLog(upload);
    }

    /**
     * Starts one upload thread per stored record, then deletes the dump-directory traces.txt
     * without waiting for those threads.
     */
    public void uploadAllAnrs() {
        Log.info(TAG, "upload all ANRs");

        List<ANRInfo> infos = reportDb.getAll();
        for (ANRInfo info: infos) {
            uploadInBackground(info);
        }

        String path = ReportUtils.getDumpDirectory() + File.separator + "traces.txt";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Each call starts a new thread. The staged upload file for the crash id is deleted whatever
     * the outcome, while the record's files and database row are cleared only on success with 200
     * or 201; a success with another status keeps them.
     */
    private void uploadInBackground(final ANRInfo info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ReportUploader.upload(info, new ReportUploader.Callback() {
                    @Override
                    public void onResult(String error, boolean success, int status, String response) {
                        String resultDescription = String.format("upload anr[id = %s] %s [status code = %s, ret = %s]", info.crashId, success ? "success" : "failed", status, response);
                        String filePath = ReportUploader.getUploadFilePath(info.crashId);
                        if (!TextUtils.isEmpty(filePath)) {
                            new File(filePath).delete();
                        }

                        Log.info(TAG, resultDescription);
                        if (success && (status == HttpURLConnection.HTTP_CREATED || status == HttpURLConnection.HTTP_OK)) {
                            info.clearFiles(info.fileList);
                            reportDb.remove(info.crashId);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Same store, report and upload flow as an ANR report, but built by the state builder with a
     * random UUID id.
     */
    public void reportAnrState(ActivityManager.ProcessErrorStateInfo crashInfo) {
        if (!ReportUploader.isUploadEnabled()) {
            return;
        }

        final ANRInfo info = ANRInfo.generateANRStateInfo(crashInfo);
        reportDb.add(info);

        ReportUploader.report(info, new ReportUploader.Callback() {
            @Override
            public void onResult(String error, boolean success, int responseCode, String response) {
                Log.info(TAG, String.format("anr report[id = %s] report %s [status code = %s, ret = %s]", info.crashId, success ? "success" : "failed", responseCode, response));
            }
        });

        uploadInBackground(info);
    }

    /**
     * Attaches only the given memory files; as with the others, a stored record survives a failed
     * upload for uploadAllAnrs.
     */
    public void reportMemoryState(ActivityManager.ProcessErrorStateInfo crashInfo, String... memFiles) {
        if (!ReportUploader.isUploadEnabled()) {
            return;
        }

        final ANRInfo info = ANRInfo.generateMemoryStateInfo(crashInfo, memFiles);
        reportDb.add(info);

        ReportUploader.report(info, new ReportUploader.Callback() {
            @Override
            public void onResult(String error, boolean success, int responseCode, String response) {
                Log.info(TAG, String.format("anr report[id = %s] report %s [status code = %s, ret = %s]", info.crashId, success ? "success" : "failed", responseCode, response));
            }
        });

        uploadInBackground(info);
    }
}
