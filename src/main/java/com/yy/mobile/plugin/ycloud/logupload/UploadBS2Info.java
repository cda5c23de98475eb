/*
 * Holds the mutable, Serializable state of one upload: setup values such as bucket, zone, token
 * and hosts, feedback extras, the pack path and time range, progress, and timing metrics.
 * LogUploadRequest.setUploadInfo fills a fresh instance from the request info, compression
 * overwrites the path, name, size and compress time, and the response listener reads them back for
 * statistics and cleanup. Two instances are equal when their start, end and current-time strings
 * match.
 */
package com.yy.mobile.plugin.ycloud.logupload;

import java.io.Serializable;

/**
 * Serializable, so every field type here is either primitive or String.
 */
public class UploadBS2Info implements Serializable {

    /**
     * 上传初始化数据信息
     */
    public String  contentType;
    public String   token;
    public String  bucketname;
    public  String zone;
    public String host;
    public String filename;
    public String  uploadid;
    /**
     * Starts at 0 and stays so unless some other code sets it; setUploadInfo does not copy a chunk
     * value.
     */
    public long chunk = 0;
    public String  url;
    public boolean isFeedBack = false;
    public String feedbackMsg;
    public String contactInfo;
    public String imagePath;
    public String appId;

    public String   uploadFilePath;
    /**
     * Empty-string defaults let equals and hashCode run on an instance built with the no-argument
     * or int constructor.
     */
    public String  uploadStartTime = "";
    public String  uploadEndTime = "";
    /**
     * Defaults to 0; LogUploadRequest writes -6 when compression times out or its time strings
     * fail to parse.
     */
    public int uploadState;
    public String uploadProgroess;
    public long uploadedSize;
    /**
     * Byte count of the pack from File.length; the response listener compares it with 62914560 for
     * feedback uploads.
     */
    public  long uploadSumSize = 0;
    public  String uploadSessionid;
    public String getStateHost;
    public String getStateIp;
    public String getUploadidHost;
    public String getUploadidIp;
    public String uploadChunkHost;
    public String uploadChunkIp;
    /**
     * Sent as uploadcost with uploadTimes in the upload statistic; negative values are left out of
     * it.
     */
    public long uploadCost = 0;

    public long uploadTimes = 0;
    /**
     * Milliseconds from elapsedRealtime differences, set when compression finishes or times out.
     */
    public long compressTime = 0;
    /**
     * Takes part in equals and hashCode with the start and end times.
     */
    public String uploadCurrentTime = "";

    public UploadBS2Info() {
    }

    public UploadBS2Info(String uploadStartTime, String uploadEndTime) {
        this.uploadStartTime = uploadStartTime;
        this.uploadEndTime = uploadEndTime;
    }

    /**
     * Leaves the time strings at their empty defaults.
     */
    public UploadBS2Info(int uploadState) {
        this.uploadState = uploadState;
    }

    /**
     * Exact-class check, then equal start, end and current-time strings.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || UploadBS2Info.class != o.getClass()) {
            return false;
        }

        UploadBS2Info request = (UploadBS2Info) o;

        if (!uploadStartTime.equals(request.uploadStartTime)) {
            return false;
        }
        if (!uploadEndTime.equals(request.uploadEndTime)) {
            return false;
        }
        return uploadCurrentTime.equals(request.uploadCurrentTime);

    }

    @Override
    public int hashCode() {
        // 31-based combination of the three strings used by equals.
        int result = uploadStartTime.hashCode();
        result = 31 * result + uploadEndTime.hashCode();
        result = 31 * result + uploadCurrentTime.hashCode();
        return result;
    }

    /**
     * Lists every field, including token; handerUploadError puts this text into its alert message.
     */
    @Override
    public String toString() {
        return "UploadBS2Info{" +
                "contentType='" + contentType + '\'' +
                ", token='" + token + '\'' +
                ", bucketname='" + bucketname + '\'' +
                ", zone='" + zone + '\'' +
                ", host='" + host + '\'' +
                ", filename='" + filename + '\'' +
                ", uploadid='" + uploadid + '\'' +
                ", chunk=" + chunk +
                ", url='" + url + '\'' +
                ", isFeedBack=" + isFeedBack +
                ", feedbackMsg='" + feedbackMsg + '\'' +
                ", contactInfo='" + contactInfo + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", appId='" + appId + '\'' +
                ", uploadFilePath='" + uploadFilePath + '\'' +
                ", uploadStartTime='" + uploadStartTime + '\'' +
                ", uploadEndTime='" + uploadEndTime + '\'' +
                ", uploadState=" + uploadState +
                ", uploadProgroess='" + uploadProgroess + '\'' +
                ", uploadedSize=" + uploadedSize +
                ", uploadSumSize=" + uploadSumSize +
                ", uploadSessionid='" + uploadSessionid + '\'' +
                ", getStateHost='" + getStateHost + '\'' +
                ", getStateIp='" + getStateIp + '\'' +
                ", getUploadidHost='" + getUploadidHost + '\'' +
                ", getUploadidIp='" + getUploadidIp + '\'' +
                ", uploadChunkHost='" + uploadChunkHost + '\'' +
                ", uploadChunkIp='" + uploadChunkIp + '\'' +
                ", uploadCost=" + uploadCost +
                ", uploadTimes=" + uploadTimes +
                ", compressTime=" + compressTime +
                ", uploadCurrentTime='" + uploadCurrentTime + '\'' +
                '}';
    }
}
