/*
 * Contract for a log-upload component: starting and cancelling the upload task, stopping and
 * resuming uploads, and queuing UploadRequestInfo entries. It also covers uploading by path or by
 * time range and session, reporting errors, and reading upload state as JSON.
 */
package com.garvato.core.logupload;

import com.garvato.core.alertmonitor.AlertEvent;

import org.json.JSONObject;

public abstract interface ILogUploadCore
{
  public abstract void startUploadTask();

  public abstract void cancelUploadTask();

  public abstract void reportUploadError(AlertEvent.AlertEventErrorType errorType, int code, String message);

  public abstract void addUploadRequest(UploadRequestInfo info);

  public abstract void uploadLogFile(String path, Boolean isAutoUpload);

  public abstract void uploadLogFileWithMeta(String startTime, String endTime, String sessionId, Boolean isAutoUpload);

  public abstract void uploadFile(String path, Boolean isAutoUpload);

  public abstract JSONObject getUploadInfoJson();

  public abstract void resumeUploads();

  public abstract void stopUploads();
}
