/*
 * Covers user reports: chat recording, sending a report, uploading photos and screenshots, and
 * showing the report dialog. Only uploadPhoto hands back a result, as a Flowable.
 */
package com.garvato.core.report;

import android.app.Activity;
import android.content.DialogInterface;

import com.garvato.core.IBaseCore;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * 用户举报: report requests, screenshot and photo uploads, chat recording.
 */
public interface IReportCore extends IBaseCore {

    void startChatRecord();

    void stopChatRecord();

    void onBackgroundBroadChatRecord(String ssid, String imgPath);

    void onChatRecord(String imgPath);

    void sendReport(int bussiness, long subBusiness, int type, long suid, String content, String extParUrlEncoder, String recSsid, Map<String, String> extendInfo);

    /**
     * The emitted Result carries the server's code and the uploaded file's url.
     */
    Flowable<Result> uploadPhoto(String filePath);

    void uploadScreenshot(String filePath, int timeInterval, String recSsid, String defaultUrl);

    /**
     * Takes the same report fields as sendReport, plus the activity to show on and listeners for
     * item clicks and dismissal.
     */
    void showReportDialog(Activity activity, int bussiness, long subBusiness, long suid, String content, String extParUrlEncoder, String recSsid, Map<String, String> extendInfo, OnReportItemClickListener itemClickListener, DialogInterface.OnDismissListener dismissListener, int type);

    /** An uploaded file: the server's result code and the file's url. */
    class Result {
        public int code;
        public String url;
    }
}
